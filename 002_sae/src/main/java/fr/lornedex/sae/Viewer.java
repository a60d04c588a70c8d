/*
 * Standalone entry point whose main only prints one fixed line to standard output.
 */
package fr.lornedex.sae;

public class Viewer {

    public static void main(String[] args) {
        System.out.println("dqkdjqkdjqkdjqkdjqkdj");
    }

}
