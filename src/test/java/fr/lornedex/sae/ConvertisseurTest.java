/*
 * Tests the converter end to end through a ConverterWindow and a ConverterController. A generated
 * PNG is loaded, then frequencies, Huffman codes and canonical codes are computed, and the image
 * is saved as .pif. The window's text areas are checked, and the file is read back with PIFReader
 * and compared pixel by pixel. A second test checks that a text file is refused and leaves no
 * image loaded. Each test disposes the window in finally, so a failed assertion does not leave it
 * open.
 */
package fr.lornedex.sae;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.lornedex.sae.mpif.PIFReader;
import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Conversion d'une image en .pif par la fenêtre et le contrôleur, comme les joint Convertisseur.
 */
class ConvertisseurTest {

    @TempDir
    Path dossier;

    @Test
    void convertitUneImageEnPifQuiSeRelitALIdentique() throws Exception {
        BufferedImage source = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 7; x++) {
                // Red is x*40, green y*60 and blue (x+y)%3*100, packed into one int. The largest
                // values are 240, 240 and 200, so every channel stays below 256. For example, x=6,
                // y=4 gives 240, 240 and (10%3)*100 = 100.
                source.setRGB(x, y, (x * 40) << 16 | (y * 60) << 8 | (x + y) % 3 * 100);
            }
        }
        File png = dossier.resolve("image.png").toFile();
        ImageIO.write(source, "png", png);
        String pif = dossier.resolve("image.pif").toString();

        ConverterWindow fenetre = new ConverterWindow();
        try {
            // The controller gets the window plus the source and output paths; saveAsPIF later
            // gets the same output path.
            ConverterController controleur = new ConverterController(fenetre, png.getPath(), pif);
            controleur.loadImage(png);
            controleur.computeFrequencies();
            controleur.computeHuffman();
            controleur.computeCanonical();
            controleur.saveAsPIF(pif);

            // 3 tables de fréquences, 3 de codes de Huffman et 3 de codes canoniques
            List<JTextArea> zones = new ArrayList<>();
            // The whole content pane tree is walked, so text areas nested in panels or scroll
            // panes are found too.
            chercherZones(fenetre.getContentPane(), zones);
            // Exactly nine areas are expected, so an extra or missing JTextArea anywhere in the
            // window fails the test.
            assertEquals(9, zones.size());
            for (JTextArea zone : zones) {
                assertFalse(zone.getText().isEmpty());
            }
        } finally {
            fenetre.dispose();
        }

        // The read happens after the window is disposed, so only the file on disk is checked.
        RGBImage relue = new PIFReader().decodePifFile(new File(pif));
        assertEquals(7, relue.getWidth());
        assertEquals(5, relue.getHeight());
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 7; x++) {
                int rgb = source.getRGB(x, y);
                Pixel pixel = relue.getPixel(x, y);
                // Each channel is taken from the getRGB int by shifting and masking with 0xFF,
                // which drops the top byte.
                assertEquals((rgb >> 16) & 0xFF, pixel.getR());
                assertEquals((rgb >> 8) & 0xFF, pixel.getG());
                assertEquals(rgb & 0xFF, pixel.getB());
            }
        }
    }

    @Test
    void refuseUnFichierQuiNEstPasUneImage() throws Exception {
        File texte = Files.writeString(dossier.resolve("notes.txt"), "pas une image").toFile();
        ConverterWindow fenetre = new ConverterWindow();
        try {
            // The output path is null because saving is never reached in this test.
            ConverterController controleur = new ConverterController(fenetre, texte.getPath(), null);
            assertThrows(IllegalArgumentException.class, () -> controleur.loadImage(texte));
            assertNull(controleur.getImage());
        } finally {
            fenetre.dispose();
        }
    }

    /**
     * Collects depth first. The JTextArea branch comes first, so a text area's own children are
     * never searched.
     */
    private static void chercherZones(Container parent, List<JTextArea> zones) {
        for (Component enfant : parent.getComponents()) {
            if (enfant instanceof JTextArea) {
                zones.add((JTextArea) enfant);
            } else if (enfant instanceof Container) {
                chercherZones((Container) enfant, zones);
            }
        }
    }
}
