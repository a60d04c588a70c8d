/*
 * Runnable wrapper whose run calls saveViaBtn on the controller given at construction.
 */
package fr.lornedex.sae;

public class PIFSaveTask implements Runnable {

    private ConverterController controller;

    public PIFSaveTask(ConverterController controller) {

        this.controller = controller;
    }

    @Override
    public void run() {

        // A null controller fails here with NullPointerException, not in the constructor.
        controller.saveViaBtn();
    }
}
