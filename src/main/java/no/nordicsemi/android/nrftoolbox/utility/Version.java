package no.nordicsemi.android.nrftoolbox.utility;

/**
 * Use Version.getLibVersion() to get version
 *
 */
public class Version {

    /**
     * Get library version.
     *
     * @return String with library version.
     */
    public static String getLibVersion() {

        // Returned unchanged as a fixed string, not read from build data.
        return "1.0.8--release";
    }

}
