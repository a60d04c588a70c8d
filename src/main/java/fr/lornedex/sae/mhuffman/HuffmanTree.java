package fr.lornedex.sae.mhuffman;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * The tree is built by repeatedly merging the two lowest-frequency nodes. Symbols with frequency 0
 * get no leaf and therefore no code.
 */
public class HuffmanTree {

    private HuffmanNode root;

    // Map[symbol -> codage]
    private Map<Integer, String> codes; 

    /**
     * Construit un arbre de Huffman à partir d'un tableau de fréquences.
     * @param frequences Tableau des fréquences (index = symbole [0..255]).
     */
    public HuffmanTree(int[] frequences) {

        this.root = null;

        // Crée une file de priorité à l'aide d'un comparateur de fréquence
        PriorityQueue<HuffmanNode> pq = new PriorityQueue<>(new ComparateurHuffmanNode());


        // Création des feuilles de l'arbre
        for (int i=0; i <frequences.length ; i++) {

            // Si la fréquence est supérieure à zéro
            if (frequences[i] > 0) {
                // Crée une nouvelle feuille de l'arbre de Huffman avec le symbole et sa fréquence
                HuffmanNode noeud = new HuffmanNode(i, frequences[i]);
                pq.add(noeud);
            }
        }

        // Création des liens de l'arbre

        while (pq.size() > 1) {
            // Pop des deux premiers éléments pour former un sous-arbre
            HuffmanNode left = pq.poll();
            // The node in left was polled first and has the lowest frequency; it becomes the
            // parent's left child, and this one the right child. On ties the queue order is
            // unspecified, so the exact codes may vary, but CanonicalCode only uses their lengths.
            HuffmanNode right = pq.poll();

            // Construction d'un nouveau nœud de l'arbre de Huffman en combinant les nœuds gauche et droit
            HuffmanNode noeud_parent = new HuffmanNode(left, right);

            // Ajout du nouveau nœud à la file de priorité pour qu'il puisse être pris en compte
            // lors des itérations suivantes et former une partie plus grande de l'arbre
            pq.add(noeud_parent);
        }

         // Lorsque la file de priorité contient un seul nœud, ce nœud est la racine de l'arbre
         root = pq.poll(); 
    }

    /*  Construit les codes de Huffman pour chaque symbole présent dans l'arbre. 
        Cette méthode parcourt l'arbre depuis la racine pour associer à chaque symbole son code. */
    public Map<Integer, String> generateCodes() {

        // Le map pour conserver les codes de Huffman
        // Map[symbol -> code]
        this.codes = new HashMap<>();

        // Appel à une méthode récursive générateCodesRec pour générer les codes de Huffman 
        // en utilisant la racine de l'arbre et un préfixe vide.
        // Sans aucune fréquence non nulle, il n'y a pas de racine et la map reste vide.
        if (root != null) {
            generateCodesRec(root, "");
        }

        // Calling generateCodes again replaces the map that getCodes returns.
        return codes;
    }

    /* Construit les codes de Huffman de manière récursive dans l'arbre.*/
    private void generateCodesRec(HuffmanNode noeud, String prefix) {
        if (noeud.isLeaf()) { // Si le noeud est une feuille de l'arbre

            // With a single symbol the root is a leaf and the prefix is empty. It still receives
            // the one-bit code "0", so every symbol has at least one bit.
            if (prefix.length() > 0)
                this.codes.put(noeud.getValue(), prefix); // On associe le préfixe au symbole
            else
                this.codes.put(noeud.getValue(), "0");
        } else { // On explore les enfants
            // Left appends 0 and right appends 1, so each code is the path from the root and no
            // code is a prefix of another.
            this.generateCodesRec(noeud.getLeft(), prefix + "0");
            this.generateCodesRec(noeud.getRight(), prefix + "1");
        }
    }

    /* Retourne la racine de l'arbre. */
    public HuffmanNode getRoot() {
        return this.root;
    }

    /* Retourne la table des codes de Huffman : 
        des paires (symbole, code de Huffman)*/
    public Map<Integer,String> getCodes() {
        // This is null until generateCodes has been called.
        return this.codes;
    }
    
}
