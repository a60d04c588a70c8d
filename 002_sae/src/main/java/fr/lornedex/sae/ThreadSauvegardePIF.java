/*
 * Runs one .pif save off the calling thread: it shows a non-modal dialog with an indeterminate
 * progress bar, calls the controller's saveAsPIF with the file's absolute path, then closes the
 * dialog. saveAsPIF reports its own failures and returns false, so the success message appears
 * only for true; the catch reports exceptions it lets through.
 */
package fr.lornedex.sae;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class ThreadSauvegardePIF extends Thread {
    private ConverterController controleur;
    private File fichier;
    
    public ThreadSauvegardePIF(ConverterController controleur, File fichier) {
        this.controleur = controleur;
        this.fichier = fichier;
    }
    
    @Override
    public void run() {
        JDialog dialog = new JDialog();
        dialog.setTitle("Sauvegarde");
        dialog.setModal(false);
        // The user cannot close the dialog; only the dispose after saving removes it.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setSize(300, 100);
        dialog.setLocationRelativeTo(null);
        dialog.setLayout(new BorderLayout(10, 10));
        
        JLabel message = new JLabel("Sauvegarde en cours...", SwingConstants.CENTER);
        dialog.add(message, BorderLayout.CENTER);
        
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        dialog.add(progressBar, BorderLayout.SOUTH);
        
        dialog.setVisible(true);
        
        try {
            boolean ecrit = controleur.saveAsPIF(fichier.getAbsolutePath());
            dialog.dispose();
            if (ecrit) {
                GestionErreur.afficherInfo("Fichier sauvegarde avec succes : " + fichier.getName());
            }
        } catch (Exception e) {
            dialog.dispose();
             GestionErreur.afficherErreur("Erreur lors de la sauvegarde : " + e.getMessage());
        }
    }
}
