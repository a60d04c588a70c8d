/*
 * Checks that FrequencyTable counts values separately for each channel on a three-pixel image, and
 * that a null image throws IllegalArgumentException.
 */
package fr.lornedex.sae.mhuffman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class FrequencyTableTest {

    @Test
    void compteChaqueCanalSeparement() {
        RGBImage image = new RGBImage(3, 1);
        image.setPixel(0, 0, new Pixel(10, 20, 30));
        image.setPixel(1, 0, new Pixel(10, 21, 30));
        image.setPixel(2, 0, new Pixel(11, 20, 30));

        FrequencyTable table = new FrequencyTable();
        table.computeFromImage(image);

        // Red values 10, 10, 11 count 2 and 1; green values 20, 21, 20 count 2 and 1; blue is 30
        // three times.
        assertEquals(2, table.getRed()[10]);
        assertEquals(1, table.getRed()[11]);
        assertEquals(2, table.getGreen()[20]);
        assertEquals(1, table.getGreen()[21]);
        assertEquals(3, table.getBlue()[30]);
        // Each channel sums to the pixel count of 3, so no pixel was counted twice or left out.
        assertEquals(3, IntStream.of(table.getRed()).sum());
        assertEquals(3, IntStream.of(table.getGreen()).sum());
        assertEquals(3, IntStream.of(table.getBlue()).sum());
    }

    @Test
    void refuseUneImageNulle() {
        assertThrows(IllegalArgumentException.class, () -> new FrequencyTable().computeFromImage(null));
    }
}
