package fr.lornedex.sae.mpif;

import fr.lornedex.sae.util.BitInputStream;
import fr.lornedex.sae.util.DecodeNode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lecteur de fichiers PIF.
 * Permet de valider et de décoder un fichier PIF en structure RGBImage.
 */
public class PIFReader {

	/**
	 * variable de largeur de l'image
	 */
	private int width;

	/**
	 * variable de hauteur de l'image
	 */
	private int height;

	/**
	 * tableau de longueurs du rouge
	 */
	private int[] lenR;

	/**
	 * tableau de longueurs du vert
	 */
	private int[] lenG;

	/**
	 * tableau de longueurs du bleu
	 */
	private int[] lenB;


	/**
	 * Décode un fichier PIF et retourne l'image correspondante en structure RGBImage.
	 * @param fichier le fichier PIF à lire.
	 * @return l'image décodée en RGBImage.
	 * @throws Exception si une erreur survient lors de la lecture ou du décodage.
	 */
	public RGBImage decodePifFile(File fichier) throws Exception {
		// The steps read the file strictly in the order the writer produced it: 32 header bits, 3
		// × 256 length bytes, then the pixel codes. Swapping any step misreads everything after
		// it.
		FileInputStream fis = new FileInputStream(fichier);
		BufferedInputStream bis = new BufferedInputStream(fis);
		BitInputStream bitReader = new BitInputStream(bis);

		try {
			// 1. Lire en-tête et dimensions
			readHeader(bitReader);

			// 2. Lire les 3 tableaux de longueurs canoniques
			readCanonicalTables(bitReader);

			// 3. Reconstruire les maps canoniques
			Map<String, Integer> canonicalMapR = rebuildCanonical(lenR);
			Map<String, Integer> canonicalMapG = rebuildCanonical(lenG);
			Map<String, Integer> canonicalMapB = rebuildCanonical(lenB);

			// 4. Construire les 3 arbres de décodage (à partir des maps canoniques)
			DecodeNode treeR = buildDecodageTree(canonicalMapR);
			DecodeNode treeG = buildDecodageTree(canonicalMapG);
			DecodeNode treeB = buildDecodageTree(canonicalMapB);

			// 5. Décoder tous les pixels
			RGBImage img = decodePixels(bitReader, treeR, treeG, treeB);

			System.out.println("Fichier PIF lu avec succès : " + width + "x" + height);
			return img;
		} finally {
			// Le fichier est fermé aussi quand la lecture ou le décodage échoue
			bitReader.closeFlux();
		}
	}

	/**
	 * Lit l'en-tête du fichier PIF (dimensions).
	 */
	public void readHeader(BitInputStream bitReader) throws IOException {
		// Each dimension takes 16 bits, most significant first, so at most 65535.
		width = bitReader.readBits(16);
		height = bitReader.readBits(16);
		System.out.println("Dimensions lues : " + width + "x" + height);

	}

	/**
	 * Lit les 3 tableaux de longueurs canoniques depuis le fichier.
	 */
	public void readCanonicalTables(BitInputStream bitReader) throws IOException {
		// Lire tableau R (256 octets)
		lenR = new int[256];
		// A length of 0 marks a value absent from that channel. The tables come in R, G, B order.
		for (int i = 0; i < 256; i++) {
			lenR[i] = bitReader.readBits(8);
		}

		// Lire tableau G (256 octets)
		lenG = new int[256];
		for (int i = 0; i < 256; i++) {
			lenG[i] = bitReader.readBits(8);
		}

		// Lire tableau B (256 octets)
		lenB = new int[256];
		for (int i = 0; i < 256; i++) {
			lenB[i] = bitReader.readBits(8);
		}

		System.out.println("Tables de longueurs lues");
	}

	/**
	 * Reconstruit une map canonique (code binaire -> symbole) depuis un tableau de longueurs.
	 * @param lengths Tableau de 256 valeurs (longueur du code pour chaque symbole 0-255)
	 * @return Map associant les codes binaires aux symboles
	 */
	public Map<String, Integer> rebuildCanonical(int[] lengths) {
		// Créer une liste des symboles actifs avec leur longueur de code
		List<Map.Entry<Integer, Integer>> symbols = new ArrayList<>();
		for (int i = 0; i < lengths.length; i++) {
			if (lengths[i] > 0) {
				symbols.add(new AbstractMap.SimpleEntry<>(i, lengths[i]));
			}
		}

		// Trier par longueur puis par symbole
		symbols.sort((a, b) -> {
			// Sorting by length, then by symbol, makes the codes depend only on the lengths, so
			// the file needs to store nothing else.
			int lengthComparison = a.getValue().compareTo(b.getValue());
			if (lengthComparison != 0) return lengthComparison;
			return a.getKey().compareTo(b.getKey());
		});

		// Générer les codes canoniques
		Map<String, Integer> canonicalMap = new HashMap<>();
		int code = 0;
		int previousLength = 0;

		// Example: lengths 1, 2, 2 for symbols 10, 20, 30 give 0, then 1 shifted by one = 10, then
		// 11.
		for (Map.Entry<Integer, Integer> entry : symbols) {
			int symbol = entry.getKey();
			int length = entry.getValue();

			// Décaler le code si la longueur augmente
			code <<= (length - previousLength);

			// Convertir le code en chaîne binaire
			String binaryCode = Integer.toBinaryString(code);
			// toBinaryString drops leading zeros, so padding restores the full length. For
			// example, code 1 at length 3 becomes "001".
			while (binaryCode.length() < length) {
				binaryCode = "0" + binaryCode;
			}

			// Keyed by the full bit string, so codes of different lengths never collide.
			canonicalMap.put(binaryCode, symbol);
			code++;
			previousLength = length;
		}

		return canonicalMap;
	}

	/**
	 * Construit un arbre binaire de décodage depuis une map canonique.
	 * @param canonicalCodes Map associant les codes binaires aux symboles
	 * @return la racine de l'arbre de décodage prêt à décoder les symboles
	 */
	public DecodeNode buildDecodageTree(Map<String, Integer> canonicalCodes) {
		DecodeNode root = new DecodeNode();

		for (Map.Entry<String, Integer> entry : canonicalCodes.entrySet()) {
			String code = entry.getKey();
			int symbol = entry.getValue();

			DecodeNode current = root;
			for (int i = 0; i < code.length(); i++) {
				char bit = code.charAt(i);

				// The leaf goes on the last bit and replaces any child already there, so the set
				// of codes has to be prefix-free.
				if (i == code.length() - 1) {
					// Feuille : placer le symbole
					if (bit == '0') {
						current.left = new DecodeNode(null, null, symbol);
					} else {
						current.right = new DecodeNode(null, null, symbol);
					}
				} else {
					// Nœud interne : descendre ou créer
					if (bit == '0') {
						if (current.left == null) {
							current.left = new DecodeNode();
						}
						current = current.left;
					} else {
						if (current.right == null) {
							current.right = new DecodeNode();
						}
						current = current.right;
					}
				}
			}
		}

		return root;
	}

	/**
	 * Décode tous les pixels de l'image et les stocke dans une RGBImage.
	 * @param bitReader Lecteur de bits
	 * @param treeR Arbre de Huffman pour le canal rouge
	 * @param treeG Arbre de Huffman pour le canal vert
	 * @param treeB Arbre de Huffman pour le canal bleu
	 * @return RGBImage contenant tous les pixels décodés
	 */
	public RGBImage decodePixels(BitInputStream bitReader, DecodeNode treeR, DecodeNode treeG, DecodeNode treeB)
			throws IOException {
		RGBImage img = new RGBImage(width, height);

		// Row by row, then R, G, B for each pixel: the same order encodePixels writes.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int r = decodeSymbole(bitReader, treeR);
				int g = decodeSymbole(bitReader, treeG);
				int b = decodeSymbole(bitReader, treeB);

				img.setPixel(x, y, new Pixel(r, g, b));
			}
		}

		return img;
	}

	/**
	 * Décode un symbole en parcourant l'arbre bit par bit.
	 * @param bitReader Lecteur de bits
	 * @param root Nœud racine de l'arbre de décodage
	 * @return Le symbole décodé (0-255)
	 */
	private int decodeSymbole(BitInputStream bitReader, DecodeNode root) throws IOException {
		DecodeNode current = root;

		// Parcourir l'arbre jusqu'à une feuille
		while (!current.isLeaf()) {
			int bit = bitReader.readBit();
			if (bit == -1) {
				throw new IOException("Fichier tronqué : fin de fichier au milieu des pixels");
			}
			if (bit == 0) {
				current = current.left;
			} else {
				current = current.right;
			}

			// A bit leading to a missing branch means the stream holds no valid code for this
			// tree.
			if (current == null) {
				throw new IOException("code invalide: noeud null rencontre");
			}
		}

		// DecodeNode feuille : récupérer la valeur
		// Si value == -1, signaler un problème
		if (current.value == -1) {
			throw new IOException("Feuille sans valeur assignée");
		}

		return current.value;
	}

	/**
	 * Vérifie si un fichier est un fichier PIF valide.
	 * @param file Le fichier à tester
	 * @return true si le fichier est un fichier PIF valide, false sinon
	 */
	public static boolean isPIFFile(File file) {
		if (file == null) {
			return false;
		}

		// Vérifier que le fichier existe et est un fichier
		if (!file.exists() || !file.isFile()) {
			return false;
		}

		// Vérifier l'extension
		String fileName = file.getName().toLowerCase();
		if (!fileName.endsWith(".pif")) {
			return false;
		}

		// Vérifier la taille minimale (header min: 4 octets + tables 768 octets)
		if (file.length() < 4 + 768) {
			return false;
		}

		return true;
	}
}
