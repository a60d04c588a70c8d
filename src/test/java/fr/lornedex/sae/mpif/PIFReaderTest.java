/*
 * Builds .pif files through the same frequency, Huffman and canonical code chain as the converter,
 * then checks PIFReader on them. It covers reading back a one-colour image, which files isPIFFile
 * accepts, and rejection of a changed width and of bits that match no code. ecrirePif is public
 * static so ViewerTest can reuse it. Each test writes into a JUnit temporary directory.
 */
package fr.lornedex.sae.mpif;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lornedex.sae.mhuffman.CanonicalCode;
import fr.lornedex.sae.mhuffman.FrequencyTable;
import fr.lornedex.sae.mhuffman.HuffmanTree;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PIFReaderTest {

    @TempDir
    Path dossier;

    /**
     * Écrit l'image en .pif avec les codes canoniques de chaque canal, comme le convertisseur.
     */
    public static void ecrirePif(RGBImage image, File fichier) throws Exception {
        FrequencyTable table = new FrequencyTable();
        table.computeFromImage(image);
        CanonicalCode canonique = new CanonicalCode();
        // Each channel's frequencies feed their own HuffmanTree and the codes are made canonical.
        // The three maps are passed as red, green and blue, and one CanonicalCode instance serves
        // all three.
        new PIFWriter().writeTOFile(fichier.getPath(), image,
                canonique.generateCodes(new HuffmanTree(table.getRed()).generateCodes()),
                canonique.generateCodes(new HuffmanTree(table.getGreen()).generateCodes()),
                canonique.generateCodes(new HuffmanTree(table.getBlue()).generateCodes()));
    }

    private File pifUneCouleur() throws Exception {
        RGBImage image = new RGBImage(4, 3);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                // A single colour leaves one symbol per channel, and a lone symbol gets the code
                // "0", so each pixel is written as three 0 bits.
                image.setPixel(x, y, new Pixel(51, 102, 153));
            }
        }
        File fichier = dossier.resolve("uni.pif").toFile();
        ecrirePif(image, fichier);
        return fichier;
    }

    @Test
    void relitUneImageDUneSeuleCouleur() throws Exception {
        RGBImage relue = new PIFReader().decodePifFile(pifUneCouleur());

        assertEquals(4, relue.getWidth());
        assertEquals(3, relue.getHeight());
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                Pixel pixel = relue.getPixel(x, y);
                assertEquals(51, pixel.getR());
                assertEquals(102, pixel.getG());
                assertEquals(153, pixel.getB());
            }
        }
    }

    @Test
    void nAccepteQueLesFichiersPifAssezLongs() throws IOException {
        // 772 is 4 header bytes plus 3 x 256 code-length bytes, the layout PIFWriterTest checks.
        byte[] minimum = new byte[772];
        assertFalse(PIFReader.isPIFFile(dossier.resolve("absent.pif").toFile()));
        assertFalse(PIFReader.isPIFFile(Files.createDirectory(dossier.resolve("dossier.pif")).toFile()));
        assertFalse(PIFReader.isPIFFile(Files.write(dossier.resolve("image.png"), minimum).toFile()));
        assertFalse(PIFReader.isPIFFile(Files.write(dossier.resolve("court.pif"), new byte[771]).toFile()));
        // A missing file, a directory, a .png name and 771 bytes are refused, while 772 bytes with
        // an upper-case .PIF name is accepted.
        assertTrue(PIFReader.isPIFFile(Files.write(dossier.resolve("IMAGE.PIF"), minimum).toFile()));
    }

    @Test
    void refuseDesDimensionsTropGrandesEtUnCodeSansIssue() throws Exception {
        byte[] octets = Files.readAllBytes(pifUneCouleur().toPath());

        byte[] tropGrand = octets.clone();
        // Byte 1 is the low byte of the big-endian width, so the width goes from 4 to 100 while
        // the pixel data stays that of a 4x3 image.
        tropGrand[1] = 100;
        File grand = Files.write(dossier.resolve("grand.pif"), tropGrand).toFile();
        IOException dimensions = assertThrows(IOException.class, () -> new PIFReader().decodePifFile(grand));
        assertTrue(dimensions.getMessage().contains("Dimensions"));

        // Chaque canal n'a que le code 0 : un bit à 1 ne mène à aucun symbole
        byte[] sansIssue = octets.clone();
        // Bytes from 772 on are pixel data. Filling them with 0xFF makes every bit 1, which
        // matches no code when each channel's only code is "0".
        Arrays.fill(sansIssue, 772, sansIssue.length, (byte) 0xFF);
        File code = Files.write(dossier.resolve("code.pif"), sansIssue).toFile();
        IOException invalide = assertThrows(IOException.class, () -> new PIFReader().decodePifFile(code));
        assertTrue(invalide.getMessage().contains("code invalide"));
    }
}
