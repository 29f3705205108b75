/*
 * Supplies a fixed version string through a single static method.
 */
package no.nordicsemi.android.nrftoolbox.utility;

public class Version {

	public static String getLibVersion(){
		return "1.0.41-release";
	}
}
