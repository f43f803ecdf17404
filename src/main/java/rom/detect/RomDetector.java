/*
 * Thin facade over the OPPO checks in RomInfo, joining the X9007 model test with the ROM version
 * test.
 */
package rom.detect;

public class RomDetector {
	public static boolean isOppo() {
		return RomInfo.isOppoRom();
	}

	public static boolean isOppoX9007() {
		return RomInfo.isOppoX9007();
	}

	public static boolean isOppoOrX9007() {
		return isOppoX9007() || isOppo();
	}
}
