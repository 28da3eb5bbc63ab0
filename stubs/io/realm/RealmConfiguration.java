// Stand-in for the Realm Java database: an in-memory object store.
package io.realm;

/** RealmConfiguration: names a store; every instance opened over one name shares its data. */
public class RealmConfiguration {
    static final RealmConfiguration DEFAULT = new RealmConfiguration("default.realm");

    final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }
}
