/*
 * Checks HuffmanTree.generateCodes on 256-entry frequency arrays with one symbol, no symbol, and
 * five symbols.
 */
package fr.lornedex.sae.mhuffman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class HuffmanTreeTest {

    @Test
    void unSymboleSeulRecoitLeCode0() {
        int[] frequences = new int[256];
        // A lone symbol still gets a one-bit code, "0", rather than an empty string.
        frequences[42] = 5;
        assertEquals(Map.of(42, "0"), new HuffmanTree(frequences).generateCodes());
    }

    @Test
    void uneTableSansFrequenceNeDonneAucunCode() {
        // All-zero frequencies give an empty map.
        assertEquals(Map.of(), new HuffmanTree(new int[256]).generateCodes());
    }

    @Test
    void codeLesSeulsSymbolesPresentsSansQuAucunCodeNeSoitPrefixeDUnAutre() {
        int[] frequences = new int[256];
        frequences[0] = 1;
        frequences[1] = 1;
        frequences[2] = 2;
        frequences[3] = 4;
        // Frequencies 1, 1, 2, 4, 8 force a chain: 1+1=2, 2+2=4, 4+4=8 and 8+8=16. Each merge adds
        // one level, which gives lengths 4, 4, 3, 2 and 1 whatever the tie order.
        frequences[200] = 8;

        Map<Integer, String> codes = new HuffmanTree(frequences).generateCodes();

        assertEquals(Set.of(0, 1, 2, 3, 200), codes.keySet());
        // Le symbole le plus fréquent a le code le plus court
        assertEquals(1, codes.get(200).length());
        assertEquals(2, codes.get(3).length());
        assertEquals(3, codes.get(2).length());
        assertEquals(4, codes.get(0).length());
        assertEquals(4, codes.get(1).length());
        // Every ordered pair is tested both ways, so no code may start with another.
        for (int a : codes.keySet()) {
            for (int b : codes.keySet()) {
                if (a != b) {
                    assertFalse(codes.get(b).startsWith(codes.get(a)), a + " prefixe de " + b);
                }
            }
        }
    }
}
