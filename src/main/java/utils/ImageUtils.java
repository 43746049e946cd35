/*
 * Image helpers for saving. createSaveImage centres a picture on a larger RGB canvas and frames
 * the check area in black. writeJpegFile encodes an image with the first ImageIO writer for the
 * format, at the highest quality that writer allows. createImage makes a blank white canvas. The
 * methods share no state and need no call order.
 */
package utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;

/**
 * 画像ファイルに関する操作を行う。
 *
 */
public class ImageUtils {

    /**
     * 保存用の画像を、与えられた画像をもとに生成して返す。
     *
     * @param image
     *            画像の元データ
     * @param checkWidth
     *            表示されるチェックのx座標のこの数に相当するマスの数*セルのピクセル数
     * @param checkHeight
     *            表示されるチェックのy座標のこの数に相当するマスの数*セルのピクセル数
     * @param indent
     *            画像間の隙間の数。1*セルのピクセル数
     */
    public static BufferedImage createSaveImage(final BufferedImage image,
            final int checkWidth, final int checkHeight, final int indent) {
        // The canvas adds indent pixels on every side: with checkWidth 100 and indent 10 it is 120
        // wide, and the picture's top-left corner lands at (10, 10).
        final BufferedImage saveImage = new BufferedImage(
                checkWidth + indent * 2,
                checkHeight + indent * 2,
                BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = saveImage.createGraphics();
        g.fillRect(0, 0, checkWidth + indent * 2, checkHeight + indent * 2);
        g.drawImage(image, indent, indent, null);
        g.setColor(Color.BLACK);
        // The frame sits one pixel outside the check area: with indent 10 and checkWidth 100 it
        // covers x = 9 through x = 110.
        g.drawRect(indent - 1, indent - 1, checkWidth + 1, checkHeight + 1);
        return saveImage;
    }

    /**
     * JPEG形式でファイルに画像を出力する。
     *
     * @param file
     *            画像出力先ファイル
     * @param format
     *            フォーマット名
     * @param bufImage
     *            出力する画像
     * @throws IOException
     *             ファイルを開けない、または書き込めないとき
     */
    public static void writeJpegFile(final File file,
            final String format, final BufferedImage bufImage) throws IOException {
        // If no writer exists for format, nothing is written.
        final Iterator<ImageWriter> iter = ImageIO
                .getImageWritersByFormatName(format);
        if (iter.hasNext()) {
            final ImageWriter writer = iter.next();
            final ImageWriteParam iwp = writer.getDefaultWriteParam();
            // Quality is set only when the writer supports compression; otherwise the writer's
            // default parameters are used.
            if (iwp.canWriteCompressed()) {
                iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                iwp.setCompressionQuality(1.0f);
            }
            String newName = file.getPath();
            // The suffix test is case-sensitive, so "out" becomes "out.jpg" and "out.JPG" becomes
            // "out.JPG.jpg".
            if (!newName.endsWith("." + format)) {
                newName = newName + "." + format;
            }
            final File outFile = new File(newName);
            final FileImageOutputStream output
                = new FileImageOutputStream(outFile);
            try {
                writer.setOutput(output);
                final IIOImage image = new IIOImage(bufImage, null, null);
                writer.write(null, image, iwp);
            } finally {
                // Closing in finally releases the file even when encoding throws.
                output.close();
            }
        }
    }

    public static BufferedImage createImage(Dimension d) {
        // The image has an alpha channel, but the white fill below makes every pixel fully opaque.
        BufferedImage image = new BufferedImage(d.width, d.height,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, d.width, d.height);
        return image;
    }

}
