// Stand-in for the Realm Java database: an in-memory object store.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A query over the stored objects of one class: equality conditions, then an optional sort. */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> cls;
    /** Nulls first; numbers by value; anything else by its natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Comparator<Object> VALUES = Comparator.nullsFirst((x, y) ->
            x instanceof Number a && y instanceof Number b
                    ? Double.compare(a.doubleValue(), b.doubleValue())
                    : ((Comparable) x).compareTo(y));

    private final List<Map.Entry<String, Object>> conditions = new ArrayList<>();
    private Comparator<E> order = (x, y) -> 0;

    RealmQuery(Realm realm, Class<E> cls) {
        realm.checkIfValid();
        this.realm = realm;
        this.cls = cls;
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, value);
    }

    /** For whole numbers (matches int and long fields by value). */
    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, value);
    }

    /** By fields[i] in orders[i], the first field first; applied by findAll and findFirst. */
    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        if (fields.length != orders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match");
        }
        order = (x, y) -> 0;
        for (int i = 0; i < fields.length; i++) {
            Field field = fieldOf(cls, fields[i]);
            Comparator<E> byField = (x, y) -> VALUES.compare(value(x, field), value(y, field));
            order = order.thenComparing(orders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        // A fixed list of the stored objects: unlike Realm's live RealmResults, it does not change
        // when the store changes later.
        RealmResults<E> results = new RealmResults<>();
        for (E object : realm.objects(cls)) {
            if (conditions.stream()
                    .allMatch(c -> same(value(object, fieldOf(cls, c.getKey())), c.getValue()))) {
                results.add(object);
            }
        }
        results.sort(order);
        return results;
    }

    /** Null when nothing matches. */
    public E findFirst() {
        return findAll().stream().findFirst().orElse(null);
    }

    private RealmQuery<E> condition(String field, Object value) {
        // Checks only that the field exists, not its type, whereas Realm also throws
        // IllegalArgumentException when the value's type does not match the field.
        fieldOf(cls, field);
        conditions.add(new SimpleEntry<>(field, value));
        return this;
    }

    private static boolean same(Object actual, Object wanted) {
        return actual instanceof Number a && wanted instanceof Number b
                ? a.longValue() == b.longValue() && a.doubleValue() == b.doubleValue()
                : Objects.equals(actual, wanted);
    }


    private static Object value(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field fieldOf(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' in " + cls.getName());
    }
}
