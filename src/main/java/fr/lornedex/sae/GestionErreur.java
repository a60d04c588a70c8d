package fr.lornedex.sae;

import javax.swing.JOptionPane;

/**
 * Classe utilitaire pour rassembler tout les popup les tous en un
 */
public class GestionErreur {

    /**
     * Affiche une boîte de dialogue d'erreur avec le message souhaité
     * @param message message à afficher dans le popup
     */
    public static void afficherErreur(String message) {
        // A null parent centres the dialog on the screen. The call blocks until the user closes
        // it.
        JOptionPane.showMessageDialog(null, message, "Erreur", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Affiche une boîte de dialogue d'information avec le message souhaité
     * @param message message à afficher dans le popup
     */
    public static void afficherInfo(String message) {
        // This is the same blocking, screen-centred dialog as afficherErreur, with the information
        // icon.
        JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.INFORMATION_MESSAGE);
    }
}
