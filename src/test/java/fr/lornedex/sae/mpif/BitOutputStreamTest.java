/*
 * Checks that bits are written most significant first, that fermerFlux pads the last byte with
 * zeros, and that writing after close is refused.
 */
package fr.lornedex.sae.mpif;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class BitOutputStreamTest {

    @Test
    void ecritLeBitDePoidsFortEnPremierEtCompleteLeDernierOctetParDesZeros() throws IOException {
        ByteArrayOutputStream octets = new ByteArrayOutputStream();
        BitOutputStream flux = new BitOutputStream(octets);

        flux.writeBits(0b1011, 4);
        flux.writeBitString("0110");
        flux.writeBit(1);
        flux.fermerFlux();

        // 1011 then 0110 fill the first byte as 10110110. The single 1 starts the second byte,
        // which the flush in fermerFlux pads to 10000000.
        assertArrayEquals(new byte[] {(byte) 0b10110110, (byte) 0b10000000}, octets.toByteArray());
    }

    @Test
    void refuseDEcrireUneFoisFerme() throws IOException {
        BitOutputStream flux = new BitOutputStream(new ByteArrayOutputStream());
        flux.fermerFlux();
        // Bit 1 is valid, so the closed-stream check is reached and throws IOException.
        assertThrows(IOException.class, () -> flux.writeBit(1));
    }
}
