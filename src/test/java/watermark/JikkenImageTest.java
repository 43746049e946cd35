/*
 * Checks that segmentation stores black below 128 and white from 128 up, read back as gray.
 */
package watermark;

import junit.framework.TestCase;

public class JikkenImageTest extends TestCase {
    public void testSegmentation() {
        JikkenImage image = new JikkenImage(100, 100);
        image.setPixelSegmentationValue(10, 20, 30);
        assertEquals(0, image.getPixelGrayValue(10, 20));
        image.setPixelSegmentationValue(10, 20, 167);
        assertEquals(255, image.getPixelGrayValue(10, 20));
    }
}
