/*
 * Declares an interface with no methods or constants, so implementing it adds no behaviour.
 */
package com.allenor.network.net_interface;

public interface LTNetworkDownloadOfflineIF {
}
