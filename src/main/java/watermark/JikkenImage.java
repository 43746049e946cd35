/*
 * Wraps a BufferedImage and hides bytes in its pixels, one bit per pixel, least significant bit
 * leftmost. Callers threshold the picture with setSegmentation first, so every pixel has gray 0 or
 * 255. embedData then shifts only the 1-bits to gray 5 or 250, and extractData reads any gray more
 * than 1 away from both 0 and 255 as 1. A byte takes eight consecutive pixels in one row, and each
 * row of a square array goes to the next pixel row. getImage returns the same object that was
 * changed.
 */
package watermark;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import model.Cell;

/**
 * 実験用画像クラス
 */
public class JikkenImage {
    /**
     * Every read and write goes through this one image; the BufferedImage constructor keeps the
     * caller's reference instead of copying it.
     */
    private BufferedImage bufImage;

    public JikkenImage(final int width, final int height) {
        bufImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * @throws IOException when the file can't be read or holds no image ImageIO can decode
     */
    public JikkenImage(final String fileName) throws IOException {
        final File inputFile = new File(fileName);
        
        bufImage = ImageIO.read(inputFile);
        // ImageIO.read returns null when no registered reader recognises the file, so that case
        // becomes an IOException here.
        if(bufImage == null) throw new IOException("not an image: " + fileName);
    }

    public JikkenImage(final File file) throws IOException {
        this(file.getPath());
    }

    public JikkenImage(final BufferedImage image) {
    	bufImage = image;
    }

    public int getWidth() {
        return bufImage.getWidth();
    }

    public int getHeight() {
        return bufImage.getHeight();
    }

    /**
     * i is x and j is y; c picks red (0), green (1) or blue (2). Positions outside the image give
     * 0. The asserts run only when assertions are enabled.
     */
    public int getPixelValue(final int i, final int j, final int c) {
    	assert(c >= 0);
    	assert(c < 3);
    	
    	if(i < 0 || i >= this.getWidth() || j < 0 || j >= this.getHeight()) {
    		return 0;
    	}

        final int rgb = bufImage.getRGB(i, j);

        switch (c) {
            case 0:
                return (rgb >> 16) & 0xff;

            case 1:
                return (rgb >> 8 ) & 0xff;

            case 2:
                return (rgb >> 0 ) & 0xff;
        }

        assert(false);
        return 0;
    }

    public void setPixelValue(final int i, final int j, final int c, int newPixelValue) {
    	assert(c >= 0);
    	assert(c < 3);

        int rgb = bufImage.getRGB(i, j);

        int r = (rgb >> 16) & 0xff;
        int g = (rgb >>  8) & 0xff;
        int b = (rgb >>  0) & 0xff;

        switch (c) {
        	case 0:
        	    r = newPixelValue;
        	    break;

        	case 1:
        	    g = newPixelValue;
        	    break;

        	case 2:
        		b = newPixelValue;
        		break;

        	default:
                assert(false);
                break;
		}

        // The channels are shifted without masking, so each must lie in 0-255 to stay in place;
        // the alpha byte of the result is 0.
        rgb = (r << 16) | (g << 8) | (b << 0);

        bufImage.setRGB(i, j, rgb);
    }
    
    /**
     * 画像をセグメンテーションする。
     */
    public void setSegmentation() {
    	// Each pixel becomes 0 or 255 from its own gray value alone, so the visiting order does
    	// not affect the result.
    	for(int i = 0; i < this.getWidth(); ++i) {
    		for(int j = 0; j < this.getHeight(); ++j) {
    			int color = getPixelGrayValue(i, j);
    			setPixelSegmentationValue(i, j, color);
    		}
    	}
    }

    /**
     * @param newPixelValue 0-255
     */
    public void setPixelGrayValue(final int i, final int j, final int newPixelValue) {
    	int rgb = (newPixelValue << 16) | (newPixelValue << 8) | (newPixelValue << 0);
        bufImage.setRGB(i, j, rgb);
    }

    /**
     * newPixelValueの値に応じたピクセルの白黒情報をセットする。
     *
     * @param i x座標
     * @param j y座標
     * @param newPixelValue 設定する値
     */
    public void setPixelSegmentationValue(final int i, final int j,
                                          final int newPixelValue) {
    	// The split is at 128: grays 0-127 become black and 128-255 become white.
    	int color = (newPixelValue < 128) ? 0 : 255;
    	setPixelGrayValue(i, j, color);
    }

    /**
     * 読み込まれたデータに応じて、0または255とする。
     */
    public int getPixelSegmentationValue(final int i, final int j) {
        int gray = this.getPixelGrayValue(i, j);
        return (gray < 128) ? 0 : 255;
    }

    /**
     * グレースケールとして見たときのピクセルの色(0-255)を取得する。
     */
    public int getPixelGrayValue(final int i, final int j) {
        final int rgb = bufImage.getRGB(i, j);

        final int r = (rgb >> 16) & 0xff;
        final int g = (rgb >> 8 ) & 0xff;
        final int b = (rgb >> 0 ) & 0xff;

        // Gray is the rounded mean of the three channels, ignoring alpha: (10, 20, 31) gives 61 /
        // 3.0 = 20.33, rounded to 20.
        return (int)Math.round((r + g + b) / 3.0);
    }


    /**
     * i, jの位置に1bitだけ０か1の情報を埋め込む。
     *
     * @param i 位置(i, j)
     * @param j 位置(i, j)
     * @param data 情報 (0または1)
     */
    public void embedData(final int i, final int j, final int data) {
    	assert(data == 0 || data == 1);
    	// A 0-bit leaves the pixel untouched, so it reads back as 0 only if the image was
    	// thresholded first.
    	if(data == 0) return;

    	int color = getPixelGrayValue(i, j);

    	// Pixels within 1 of white drop to 250 and all others go to 5. Both values are more than 1
    	// away from 0 and 255, so extractData reads them as 1.
    	if(Math.abs(color - 255) <= 1) {
    		setPixelGrayValue(i, j, 250);
    	}
    	else {
    		setPixelGrayValue(i, j, 5);
    	}
    }

    /**
     * i, jの位置に1byteの情報を埋め込む。
     *
     * @param i 位置(i, j)
     * @param j 位置(i, j)
     * @param data 情報
     */
    public void embedIntData(final int i, final int j, final byte data) {
	    // Bit s of the byte goes to pixel i + s, so byte 6 marks pixels i + 1 and i + 2.
	    final int[] dataArray = ConvertUtil.convertToBitArrayFromByte(data);
	    for(int s = 0; s < 8; ++s) {
	    	embedData(i + s, j, dataArray[s]);
	    }
    }

    /**
     * 1byte数値列の情報を埋め込む。
     *
     * @param i 埋め込むスタート位置i
     * @param j 埋め込むスタート位置j
     * @param data 情報
     */
    public void embedIntArray(final int i, final int j, final byte[] data) {
	    for(int x = 0; x < data.length; ++x) {
	    	// Byte x starts at pixel i + 8x on the same row, so n bytes need 8n pixels of width
	    	// from i.
	    	embedIntData(i + 8 * x, j, data[x]);
	    }
    }

    public void embedIntArray(final int x, final int y, final Cell[] cells,
                              final int start, final int length) {
    	for(int i = 0; i < length; ++i) {
	    	// Cell i of the run is cells[start + i], and its byteValue is embedded.
	    	embedIntData(x + 8 * i, y, cells[start + i].byteValue());
	    }
    }
    
    private void embedIntArray(final int x, final int y, final int[] data,
                              final int start, final int length) {
    	for(int i = 0; i < length; ++i) {
	    	// The cast keeps the low 8 bits, so 300 is embedded as 44 and -1 as eight 1-bits.
	    	embedIntData(x + 8 * i, y, (byte)data[start + i]);
	    }
    }

    public void embedIntSquareArray(final int x, final int y,
                                    final byte[][] data) {
        for(int i = 0; i < data.length; ++i) {
            // Row i of data goes to pixel row y + i, and every row starts at column x.
            embedIntArray(x, y + i, data[i]);
        }
    }

    public void embedIntSquareArray(final int x, final int y,
            final Cell[][] cells, final int startY, final int startX,
            final int lengthY, final int lengthX) {
        for(int i = 0; i < lengthY; ++i) {
            // Rows startY to startY + lengthY - 1 and columns startX to startX + lengthX - 1 of
            // cells are embedded, using 0-based indices.
            embedIntArray(x, y + i, cells[startY + i], startX, lengthX);
        }
    }

    public void embedIntSquareArray(final int x, final int y,
            final int[][] data, final int startY, final int startX,
            final int lengthY, final int lengthX) {
        for(int i = 0; i < lengthY; ++i) {
            embedIntArray(x, y + i, data[startY + i], startX, lengthX);
        }
    }

    /**
     * i, jから1bitの情報(0 or 1)を抽出する。
     *
     * @param i 情報を抽出するx座標
     * @param j 情報を抽出するy座標
     * @return 抽出したデータ
     */
    public int extractData(final int i, final int j) {
    	final int color = getPixelGrayValue(i, j);

    	// Only grays 0, 1, 254 and 255 read as 0; midtones in an image that was not thresholded
    	// read as 1.
    	if(Math.abs(color - 255) <= 1) {
    		return 0;
    	}
    	else if(Math.abs(color - 0) <= 1) {
    		return 0;
    	}
    	else {
    		return 1;
    	}
    }

    /**
     * i, jから1byteの情報を抽出する。
     *
     * @param i 情報を抽出するx座標
     * @param j 情報を抽出するy座標
     * @return 抽出したデータ
     */
    public byte extractIntData(final int i, final int j) {
	    final int[] bitArray = new int[8];

    	for(int x = 0; x < 8; ++x) {
    		bitArray[x] = extractData(i + x, j);
    	}

	    // The byte is rebuilt least significant bit first and is signed, so an embedded 200 comes
	    // back as -56.
	    return ConvertUtil.convertToByteFromBitArray(bitArray);
    }

    /**
     * 1byte数値列の情報を抽出する。
     *
     * @param i 情報を抽出するx座標
     * @param j 情報を抽出するy座標
     * @param length 抽出する情報の長さ
     * @return 抽出したデータ
     */
    public int[] extractIntArray(final int i, final int j, final int length) {
	    final int[] data = new int[length];

	    for(int x = 0; x < length; ++x) {
	    	// Each value is widened from a signed byte, so anything stored above 127 is negative
	    	// here.
	    	data[x] = extractIntData(i + 8 * x, j);
	    }

	    return data;
    }

    public int[][] extractIntSquareArray(final int x, final int y,
                                          final int lengthY, final int lengthX) {
        final int[][] data = new int[lengthY][lengthX];

        for(int i = 0; i < lengthY; ++i) {
            // Each row is replaced by the array that extractIntArray returns, so the inner arrays
            // allocated above are discarded.
            data[i] = extractIntArray(x, y + i, lengthX);
        }

        return data;
    }
    
    /**
     * @return Returns the bufImage.
     */
    public BufferedImage getImage() {
        // Returns the live image, so later pixel writes through this object stay visible to the
        // caller.
        return bufImage;
    }
}
