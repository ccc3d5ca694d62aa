/*
 * OpenCallback that makes the database create one set of tables whenever it pauses or resumes. Id
 * 0 selects the location tables and any other id selects the stats tables. onRelease does nothing.
 */
package unnamed;

public final class ControllerAdapter implements OpenCallback {
    public final int id;
    public final OfflineDatabase database;

    public ControllerAdapter(OfflineDatabase offlineDatabase, int id) {
        this.id = id;
        this.database = offlineDatabase;
    }

    private final void noOp() {
    }

    private final void noOpOther() {
    }

    @Override
    public final void onPause() {
        int id = this.id;
        OfflineDatabase offlineDatabase = this.database;
        // onResume below repeats this switch, so for a given id pausing and resuming trigger the
        // same table creation.
        switch (id) {
            case 0:
                offlineDatabase.createLocationTables();
                return;
            default:
                offlineDatabase.createStatsTables();
                return;
        }
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onResume() {
        int id = this.id;
        OfflineDatabase offlineDatabase = this.database;
        switch (id) {
            case 0:
                offlineDatabase.createLocationTables();
                return;
            default:
                offlineDatabase.createStatsTables();
                return;
        }
    }
}
