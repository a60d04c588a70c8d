package fr.lornedex.sae.mpif;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PIFWriterTest {

    @TempDir
    Path dossier;

    @Test
    void ecritLEnTeteEtLesLongueursAvantLesCodesDesPixels() throws Exception {
        // 258 x 1 pixels : la largeur 0x0102 occupe les deux octets de son champ
        RGBImage image = new RGBImage(258, 1);
        image.setPixel(0, 0, new Pixel(1, 2, 4));
        for (int x = 1; x < 258; x++) {
            image.setPixel(x, 0, new Pixel(1, 2, 3));
        }
        Path pif = dossier.resolve("image.pif");

        new PIFWriter().writeTOFile(pif.toString(), image, Map.of(1, "0"), Map.of(2, "0"), Map.of(3, "0", 4, "1"));

        byte[] octets = Files.readAllBytes(pif);
        // 772 octets d'en-tête et de tables, puis 258 x 3 bits complétés à 97 octets
        assertEquals(772 + 97, octets.length);
        assertEquals(0x01, octets[0]);
        assertEquals(0x02, octets[1]);
        assertEquals(0x00, octets[2]);
        assertEquals(0x01, octets[3]);
        for (int i = 0; i < 3 * 256; i++) {
            boolean present = i == 1 || i == 256 + 2 || i == 512 + 3 || i == 512 + 4;
            assertEquals(present ? 1 : 0, octets[4 + i], "longueur n° " + i);
        }
        // premier pixel : 0 (rouge), 0 (vert), 1 (bleu), puis 0 0 0 pour les suivants
        assertEquals(0b00100000, octets[772]);
        for (int i = 773; i < octets.length; i++) {
            assertEquals(0, octets[i]);
        }
    }
}
