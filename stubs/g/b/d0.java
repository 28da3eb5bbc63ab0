// Stand-in for the Realm Java database (shrunk names): an in-memory object store.
package g.b;

/** RealmConfiguration: names a store; every instance opened over one name shares its data. */
public class d0 {
    static final d0 DEFAULT = new d0("default.realm");

    final String name;

    d0(String name) {
        this.name = name;
    }
}
