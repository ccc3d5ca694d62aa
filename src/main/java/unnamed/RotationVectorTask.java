/*
 * Runnable that drives a sensor listener stored on a ConstraintSolver, with resolved as the shared
 * running flag. Kind 0 registers the listener if it is not running, clears the solver's list, and
 * reschedules the solver's measureSpec task 2000 ms later. Kind 1 unregisters the listener if
 * running. Other kinds post a kind-1 task when the solver is dirty.
 */
package unnamed;

public final class RotationVectorTask implements Runnable {
    public final int kind;
    public final ConstraintSolver state;

    public RotationVectorTask(ConstraintSolver solver, int i) {
        this.kind = i;
        this.state = solver;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ConstraintSolver solver = this.state;
        switch (i) {
            case 0:
                if (!solver.resolved) {
                    SensorManagerApi sensorManager = SensorHub.sensors.getSensorManager();
                    // sensor type 15 (game rotation vector), sampled every 200000 microseconds
                    ((SensorManagerImpl) sensorManager).registerListener((SensorEventReceiver) solver.resolver, 15, 200000,
                            (DispatchHelper) solver.container);
                    solver.list.clear();
                    Logger2.logInfo("gnssalgo", "GameRotationVector start");
                }
                DispatchHelper handler = (DispatchHelper) solver.container;
                // Removing before posting keeps at most one pending copy of the measureSpec task
                // on the handler.
                handler.removeCallback((RotationVectorTask) solver.measureSpec);
                DispatchHelper handler2 = (DispatchHelper) solver.container;
                handler2.postDelayed2((RotationVectorTask) solver.measureSpec, 2000L);
                // Set after registration so later runs only refresh the delayed task.
                solver.resolved = true;
                break;
            case 1:
                if (solver.resolved) {
                    SensorManagerApi sensorManager = SensorHub.sensors.getSensorManager();
                    ((SensorManagerImpl) sensorManager).unregisterListener((SensorEventReceiver) solver.resolver);
                    Logger2.logInfo("gnssalgo", "GameRotationVector stop");
                }
                // Cleared even when nothing was registered, so the next kind-0 run registers
                // again.
                solver.resolved = false;
                break;
            default:
                if (solver.dirty) {
                    DispatchHelper handler3 = (DispatchHelper) solver.container;
                    // The stop is posted as a separate kind-1 task on the handler, not done
                    // inline.
                    handler3.post2(new RotationVectorTask(solver, 1));
                }
                break;
        }
    }
}
