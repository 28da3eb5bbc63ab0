// Stand-in for the Realm Java database (shrunk names): an in-memory object store.
package g.b;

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
public class z {

    /** A transaction run by N and P. */
    public interface a { void a(z realm); }

    /** Success callback of P. */
    public interface b { void a(); }

    /** Error callback of P. */
    public interface c { void a(Throwable error); }

    private static final Map<String, Map<Class<?>, List<Object>>> STORES =
            new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> store;
    private boolean inTransaction;
    private boolean closed;

    private z(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    /** getDefaultConfiguration. */
    public static d0 Q() {
        return d0.DEFAULT;
    }

    /** getInstance. */
    public static z R(d0 configuration) {
        return new z(STORES.computeIfAbsent(configuration.name, name -> new HashMap<>()));
    }

    /** deleteRealm: empties the configuration's store. */
    public static void deleteRealm(d0 configuration) {
        Map<Class<?>, List<Object>> store = STORES.get(configuration.name);
        if (store != null) {
            synchronized (store) {
                store.clear();
            }
        }
    }

    /** checkIfValid: fails once the instance is closed. */
    public void d() {
        check(!closed, "This Realm instance has already been closed");
    }

    /** beginTransaction. */
    public void a() {
        d();
        check(!inTransaction, "The Realm is already in a write transaction");
        inTransaction = true;
    }

    /** commitTransaction. */
    public void g() {
        d();
        check(inTransaction, "Changes can only be committed inside a write transaction");
        inTransaction = false;
    }

    public void close() {
        closed = true;
    }

    /** copyFromRealm of one object: a deep, unmanaged copy. */
    public <E> E B(E object) {
        d();
        return copy(object, new IdentityHashMap<>(), z::newInstance);
    }

    /** copyFromRealm of a list: a new list of deep, unmanaged copies. */
    public <E> List<E> F(Iterable<E> objects) {
        d();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        objects.forEach(object -> copies.add(copy(object, done, z::newInstance)));
        return copies;
    }

    /** insertOrUpdate. */
    public void I(Object object) {
        J(object);
    }

    /** copyToRealmOrUpdate: returns the stored object. */
    public <E> E J(E object) {
        d();
        check(inTransaction, "Cannot modify managed objects outside of a write transaction");
        synchronized (store) {
            return copy(object, new IdentityHashMap<>(), this::stored);
        }
    }

    /** executeTransaction. */
    public void N(a transaction) {
        a();
        try {
            transaction.a(this);
        } finally {
            inTransaction = false;
        }
    }

    /** executeTransactionAsync: runs the transaction now, posts the outcome to the main looper. */
    public void P(a transaction, b onSuccess, c onError) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            N(transaction);
            main.post(onSuccess::a);
        } catch (RuntimeException error) {
            main.post(() -> onError.a(error));
        }
    }

    /** The stored objects of one class, for RealmQuery (a snapshot list of the stored objects). */
    @SuppressWarnings("unchecked")
    public <E> List<E> objects(Class<E> cls) {
        d();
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
                    List<Object> items = value instanceof e0 ? new e0<>() : new ArrayList<>();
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
