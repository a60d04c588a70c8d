package fr.lornedex.sae.mpif;

/**
 * Noeud de l'arbre de décodage construit par {@link PIFReader} à partir des codes canoniques.
 * Le bit 0 mène à gauche, le bit 1 à droite ; une feuille porte le symbole décodé.
 */
public class DecodeNode {

    /** Enfant gauche (bit 0) */
    public DecodeNode left;

    /** Enfant droit (bit 1) */
    public DecodeNode right;

    /** Symbole (0 à 255) si c'est une feuille, -1 si aucun symbole n'est assigné */
    public int value;

    /**
     * Constructeur d'un noeud sans enfant ni symbole (valeur -1).
     */
    public DecodeNode() {
        this(null, null, -1);
    }

    /**
     * Constructeur d'un noeud avec ses enfants et sa valeur.
     *
     * @param left enfant gauche
     * @param right enfant droit
     * @param value symbole du noeud, -1 s'il n'en porte pas
     */
    public DecodeNode(DecodeNode left, DecodeNode right, int value) {
        this.left = left;
        this.right = right;
        this.value = value;
    }

    /**
     * Vérifie si le noeud est une feuille, c'est à dire s'il n'a aucun enfant.
     *
     * @return true si le noeud est une feuille, sinon false.
     */
    public boolean isLeaf() {
        return left == null && right == null;
    }
}
