// Stand-in for the Realm Java database (shrunk names): an in-memory object store.
package g.b;

import java.util.ArrayList;

/** RealmResults: what a query's findAll returns (the stored objects themselves). */
public class w<E> extends ArrayList<E> {
}
