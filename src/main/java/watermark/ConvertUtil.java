/*
 * Splits a byte into eight bits, least significant first at index 0, and rebuilds it; 5 gives
 * {1,0,1,0,0,0,0,0}.
 */
package watermark;

public class ConvertUtil {
	
	public static int[] convertToBitArrayFromByte(byte byteData) {
		int[] bitArray = new int[8];

		for(int i = 0; i < 8; ++i) {
			bitArray[i] = (byteData >> i) & 1;
		}

		return bitArray;
	}

	public static byte convertToByteFromBitArray(int[] bitArray) {
		byte byteData = 0;
		
		for(int i = 0; i < 8; ++i) {
			if(bitArray[i] != 0) {
				byteData += (1 << i);
			}
		}

		return byteData;
	}
}
