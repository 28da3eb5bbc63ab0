// Stand-in for the Realm Java database (shrunk names): an in-memory object store.
package g.b;

import java.util.ArrayList;

/** RealmList: the list type of model fields. */
public class e0<E> extends ArrayList<E> {
}
