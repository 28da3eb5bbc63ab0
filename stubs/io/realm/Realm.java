// Stand-in for the Realm Java database: an in-memory object store.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

/** Realm over a configuration's store: per model class, a list of stored copies. */
public class Realm {

    /** A transaction run by executeTransaction and executeTransactionAsync. */
    public interface Transaction {
        void execute(Realm realm);

        /** Success callback of executeTransactionAsync. */
        interface OnSuccess { void onSuccess(); }

        /** Error callback of executeTransactionAsync. */
        interface OnError { void onError(Throwable error); }
    }

    private static final Map<String, Map<Class<?>, List<Object>>> STORES =
            new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return RealmConfiguration.DEFAULT;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(STORES.computeIfAbsent(configuration.name, name -> new HashMap<>()));
    }

    /** Empties the configuration's store. */
    public static void deleteRealm(RealmConfiguration configuration) {
        // Clears the store even while instances over it are open, whereas Realm's deleteRealm
        // throws IllegalStateException then.
        Map<Class<?>, List<Object>> store = STORES.get(configuration.name);
        if (store != null) {
            synchronized (store) {
                store.clear();
            }
        }
    }

    /** Fails once the instance is closed. */
    void checkIfValid() {
        check(!closed, "This Realm instance has already been closed");
    }

    public void beginTransaction() {
        checkIfValid();
        check(!inTransaction, "The Realm is already in a write transaction");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        check(inTransaction, "Changes can only be committed inside a write transaction");
        inTransaction = false;
    }

    public void close() {
        closed = true;
    }

    /** A deep, unmanaged copy of one object. */
    public <E> E copyFromRealm(E object) {
        // Copies any object, unmanaged ones included, whereas Realm throws
        // IllegalArgumentException for unmanaged or invalid objects.
        checkIfValid();
        return copy(object, new IdentityHashMap<>(), Realm::newInstance);
    }

    /** A new list of deep, unmanaged copies. */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        checkIfValid();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        objects.forEach(object -> copies.add(copy(object, done, Realm::newInstance)));
        return copies;
    }

    public void insertOrUpdate(Object object) {
        copyToRealmOrUpdate(object);
    }

    /** Returns the stored object. */
    public <E> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        check(inTransaction, "Cannot modify managed objects outside of a write transaction");
        synchronized (store) {
            // Without a primary key this matches only the very same object and otherwise appends a
            // copy, whereas Realm rejects such classes with IllegalArgumentException; the returned
            // object is a plain instance that can be changed outside a transaction, unlike a
            // managed one.
            return copy(object, new IdentityHashMap<>(), this::stored);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Changes made before a failure stay stored, whereas Realm cancels the transaction on
            // an exception and so rolls them back.
            inTransaction = false;
        }
    }

    /** Runs the transaction now, posts the outcome to the main looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
            Transaction.OnError onError) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // Runs on the calling thread, not on a background thread as Realm does, and posts the
            // callbacks to the main looper rather than to the caller's looper.
            executeTransaction(transaction);
            main.post(onSuccess::onSuccess);
        } catch (RuntimeException error) {
            main.post(() -> onError.onError(error));
        }
    }

    /** A query over the stored objects of one class. */
    public <E> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls);
    }

    /** The stored objects of one class, for RealmQuery (a snapshot list of the stored objects). */
    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> cls) {
        checkIfValid();
        synchronized (store) {
            return new ArrayList<>((List<E>) store.getOrDefault(cls, List.of()));
        }
    }

    /** The stored object with source's primary key (or source itself), else a new stored one. */
    private Object stored(Object source) {
        List<Object> table = store.computeIfAbsent(source.getClass(), k -> new ArrayList<>());
        Field key = fields(source.getClass()).stream()
                .filter(field -> field.isAnnotationPresent(PrimaryKey.class))
                .findFirst().orElse(null);
        Object id = key == null ? null : get(key, source);
        for (Object stored : table) {
            if (stored == source || (id != null && id.equals(get(key, stored)))) {
                return stored;
            }
        }
        Object created = newInstance(source);
        table.add(created);
        return created;
    }

    /** Copies source's fields into target(source), model values and list items recursively. */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E source, Map<Object, Object> done, UnaryOperator<Object> target) {
        Object out = done.get(source);
        if (out == null) {
            out = target.apply(source);
            done.put(source, out);
            for (Field field : fields(source.getClass())) {
                Object value = get(field, source);
                if (value instanceof List<?> list) {
                    List<Object> items = value instanceof RealmList ? new RealmList<>() : new ArrayList<>();
                    for (Object item : list) {
                        items.add(isModel(item) ? copy(item, done, target) : item);
                    }
                    value = items;
                } else if (isModel(value)) {
                    value = copy(value, done, target);
                }
                set(field, out, value);
            }
        }
        return (E) out;
    }

    /** Models are the app's classes: not java.*, android.*, enums or arrays. */
    private static boolean isModel(Object value) {
        return value != null && !(value instanceof Enum) && !value.getClass().isArray()
                && !value.getClass().getName().matches("(java|javax|android)\\..*");
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object newInstance(Object like) {
        return reflect(() -> {
            Constructor<?> constructor = like.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        });
    }

    private static Object get(Field field, Object target) {
        return reflect(() -> field.get(target));
    }

    private static void set(Field field, Object target, Object value) {
        reflect(() -> {
            field.set(target, value);
            return null;
        });
    }

    private interface Reflective { Object run() throws ReflectiveOperationException; }

    private static Object reflect(Reflective action) {
        try {
            return action.run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
