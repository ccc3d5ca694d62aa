/*
 * Movement states from UNDEFINED through SETUP and MOVING to FINISHED, with ordinals in that
 * order.
 */
package unnamed;

public enum MovementPhase {
	UNDEFINED,
	SETUP,
	MOVING,
	FINISHED;
}
