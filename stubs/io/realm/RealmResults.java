// Stand-in for the Realm Java database: an in-memory object store.
package io.realm;

import java.util.ArrayList;

/** RealmResults: what a query's findAll returns (the stored objects themselves). */
public class RealmResults<E> extends ArrayList<E> {
}
