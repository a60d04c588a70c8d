/*
 * Writes a 40x30 .pif with PIFReaderTest.ecrirePif and loads it through ViewerControleur into a
 * ViewerWindow. It then checks that the window is visible and sized exactly to the image. The
 * window is disposed in finally.
 */
package fr.lornedex.sae;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lornedex.sae.mpif.PIFReaderTest;
import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Affichage d'un fichier .pif par le contrôleur et la fenêtre, comme les joint Viewer.
 */
class ViewerTest {

    @TempDir
    Path dossier;

    @Test
    void afficheLeFichierPifDansUneFenetreASaTaille() throws Exception {
        RGBImage image = new RGBImage(40, 30);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                // Red reaches 234 at x=39, green 232 at y=29, and blue is reduced mod 256, so
                // every value stays within 0..255.
                image.setPixel(x, y, new Pixel(x * 6, y * 8, (x * y) % 256));
            }
        }
        File pif = dossier.resolve("image.pif").toFile();
        PIFReaderTest.ecrirePif(image, pif);

        ViewerWindow fenetre = new ViewerWindow();
        try {
            new ViewerControleur(fenetre, pif.getPath()).loadPIF();
            assertTrue(fenetre.isVisible());
            assertEquals(new Dimension(40, 30), fenetre.getSize());
        } finally {
            fenetre.dispose();
        }
    }
}
