/*
 * Checks that canonical codes keep each Huffman code length and are handed out by length, then by
 * symbol.
 */
package fr.lornedex.sae.mhuffman;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CanonicalCodeTest {

    @Test
    void gardeLesLongueursEtDistribueLesCodesParLongueurPuisSymbole() {
        Map<Integer, String> huffman = Map.of(3, "1", 7, "01", 9, "000", 5, "001");

        Map<Integer, String> canoniques = new CanonicalCode().generateCodes(huffman);

        // The lengths are 1, 2, 3 and 3, so 3 gets 0 and 7 gets 10; then 5 comes before 9, giving
        // 110 and 111.
        assertEquals(Map.of(3, "0", 7, "10", 5, "110", 9, "111"), canoniques);
    }
}
