// Stand-in for Cling's DeviceIdentity (not served by the registry): the base type of RemoteDeviceIdentity.
package org.fourthline.cling.model.meta;

/**
 * This class is empty here, while Cling's DeviceIdentity holds the device UDN.
 */
public class DeviceIdentity {
}
