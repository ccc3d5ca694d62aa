/*
 * ArrayList with a macsAge value; toString shows the list contents followed by macsAge inside
 * NbWifis{...}.
 */
package unnamed;

import java.util.ArrayList;

public final class WifiScanList extends ArrayList {
	public short macsAge;

	@Override
	public final String toString() {
		return StringUtils2.appendAndBuild(new StringBuilder("NbWifis{").append(super.toString()).append("macsAge="), this.macsAge, '}');
	}
}
