// Stand-in for the ad SDK's StringDecoder. The strings it hides are not decoded here and no plain
// text takes their place: it refuses, and ConnectionFactory.getUserAgent() falls back to "".
package ads.config;

public class StringDecoder {

    public static String userAgentFormat() {
        throw new UnsupportedOperationException("the ad SDK's hidden strings are not available");
    }
}
