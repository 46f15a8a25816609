// Stand-in for the second ad network SDK's callbacks; the SDK itself is not here.
package unnamed;

public class AdNetworkCallbacks {
}
