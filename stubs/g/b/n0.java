// Stand-in for the Realm Java database (shrunk names): an in-memory object store.
package g.b;

/** Sort order of a query. */
public enum n0 {
    ASCENDING,
    DESCENDING
}
