// Stand-in for the Realm Java database: an in-memory object store.
package io.realm;

import java.util.ArrayList;

/** RealmList: the list type of model fields. */
public class RealmList<E> extends ArrayList<E> {
}
