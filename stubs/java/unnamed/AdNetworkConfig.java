// Stand-in for the second ad network SDK's configuration; the SDK itself is not here.
package unnamed;

public class AdNetworkConfig {
}
