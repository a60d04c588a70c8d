/*
 * Checks that BitInputStream reads the most significant bit first across byte boundaries and
 * returns -1 once the bytes run out.
 */
package fr.lornedex.sae.mpif;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class BitInputStreamTest {

    @Test
    void litLeBitDePoidsFortEnPremierPuisRendMoinsUnALaFin() throws IOException {
        BitInputStream flux = new BitInputStream(new ByteArrayInputStream(new byte[] {(byte) 0xA5, 0x3C}));

        assertEquals(1, flux.readBit());
        assertEquals(0, flux.readBit());
        // 0xA5 is 10100101. After the first two bits, the remaining six are 100101; the next eight
        // bits are all of 0x3C.
        assertEquals(0b100101, flux.readBits(6));
        assertEquals(0x3C, flux.readBits(8));
        assertEquals(-1, flux.readBit());
        assertEquals(-1, flux.readBits(4));
    }
}
