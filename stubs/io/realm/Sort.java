// Stand-in for the Realm Java database: an in-memory object store.
package io.realm;

/** Sort order of a query. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
