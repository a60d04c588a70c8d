/*
 * Loads a PIF image file, decodes it into an RGBImage and shows it in the viewer window. The file
 * comes from the constructor path or, when none was given, from a file chooser. loadPIF checks the
 * format, decodes the file, converts the pixels to a BufferedImage and hands that to the window,
 * reporting any failure through GestionErreur.
 */
package fr.lornedex.sae;

import fr.lornedex.sae.mpif.PIFReader;
import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;
import fr.lornedex.sae.util.GestionErreur;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;

public class ViewerControleur {
    private RGBImage image;
    private ViewerWindow window;
    private File file;

    /**
     * A null inputFile leaves file null, so loadPIF will ask the user to pick a file instead.
     */
    public ViewerControleur(ViewerWindow window, String inputFile) {
        this.window = window;
        if(inputFile != null){
            this.file = new File(inputFile);
        }else{
            this.file = null;
        }
    }

    public void loadPIF() {
        File fichierPIF;
        if(this.file != null){
            fichierPIF = this.file;
        }else{
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle("Choisissez un fichier PIF");
            // Cancelling or closing the dialog shows an error and ends the whole process with
            // status 1.
            if(fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION){
                GestionErreur.afficherErreur("Aucun fichier sélectionné. Arrêt du programme.");
                System.exit(1);
                return;
            }
            fichierPIF = fileChooser.getSelectedFile();
        }

        // A file rejected here shows an error and returns without exiting, so the window stays
        // open.
        if(!PIFReader.isPIFFile(fichierPIF)) {
            GestionErreur.afficherErreur("Le fichier fourni n\'est pas au format PIF (.pif)");
            return ;
        }

        try {
            this.image = new PIFReader().decodePifFile(fichierPIF);
            System.out.println("Image décodée : " + image.getWidth() + "x" + image.getHeight());
            BufferedImage bufferedImage = convertToBufferedImage(this.image);
            window.displayImage(bufferedImage);
        } catch (Exception e) {
            GestionErreur.afficherErreur("Erreur lors du chargement du fichier PIF : " + e.getMessage());
        }
    }

    private BufferedImage convertToBufferedImage(RGBImage rgbImage) {
        int width  = rgbImage.getWidth();
        int height = rgbImage.getHeight();

        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Pixel pixel = rgbImage.getPixel(x, y);
                // Packs the channels as 0xRRGGBB, so each must be 0–255 to stay in its byte. For
                // example, R=255, G=128, B=0 gives 0xFF8000.
                int rgb = (pixel.getR() << 16) |
                        (pixel.getG() << 8) |
                        (pixel.getB());
                bufferedImage.setRGB(x, y, rgb);
            }
        }
        return bufferedImage;
    }
}
