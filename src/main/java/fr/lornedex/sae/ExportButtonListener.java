package fr.lornedex.sae;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener associé au bouton permettant d'exporter l'image au format .pif
public class ExportButtonListener implements ActionListener {

    private ConverterController controller;

    // Constructeur du listener, prend en paramètre le contrôleur principal
    public ExportButtonListener(ConverterController controller) {
        this.controller = controller;
    }

    // Méthode appelée lors du clic sur le bouton "Exporter en .pif"
    @Override
    public void actionPerformed(ActionEvent e) {
        // Appelle la méthode du contrôleur qui gère la sauvegarde via thread
        controller.saveViaBtn();
    }
}
