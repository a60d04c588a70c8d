package fr.lornedex.sae;

import java.io.File;

/**
 * Classe responsable de la sauvegarde asynchrone du fichier .pif
 * dans un thread séparé.
 * 
 * Elle hérite de la classe {@link Thread} pour exécuter
 * la méthode run() sans bloquer la fenêtre.
 * 
 * @see ConverterWindow
 * @see ConverterController
 * @see FrequencyTablePanel
 * @see CodeTablePanel
 * 
 */
public class ThreadSauvegardePIF extends Thread {

    /**
     * Both fields are final and set before start(), so run() sees them without extra
     * synchronisation.
     */
    private final ConverterController controleur;
    private final File fichier;

    public ThreadSauvegardePIF(ConverterController controleur, File fichier) {
        this.controleur = controleur;
        this.fichier = fichier;
    }

    @Override
    public void run() {
        try {
            // Exécute la sauvegarde dans un thread séparé
            if (controleur.saveAsPIF(fichier.getAbsolutePath())) {
                // Message de succès dans la fenêtre
                GestionErreur.afficherInfo("Fichier sauvegarde avec succes : " + fichier.getName());
            }
        } catch (Exception ex) {
            // En cas d'erreur, la boîte de dialogue affiche le message
            GestionErreur.afficherErreur("Erreur lors de la sauvegarde : " + ex.getMessage());
        }
    }
}
