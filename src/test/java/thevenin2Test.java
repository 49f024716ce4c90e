/*
 * JUnit tests that run the thevenin2 applet outside a browser and check what it shows. lance plays
 * the host by giving the applet stub and context proxies and a Frame, then calling init and start.
 * ouvre, souris and glisse send item and mouse events through the event thread, and peint draws
 * one frame into an image. The label checks come after a paint. Each test launches its own applet,
 * so no state passes from one test to the next.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.jupiter.api.Test;

class thevenin2Test {

	/**
	 * Does the host's part: a Frame holding the applet at 650×390 with its peer, a code base that
	 * holds the images, then init and start.
	 */
	static thevenin2 lance() throws Exception {
		// The path is relative, so it resolves against the working directory and the tests must
		// run from the project root for the images to load.
		URL base = new File("src/main/applet/").toURI().toURL();
		// The proxy answers only getImage, loading the image at the given URL, and every other
		// context method returns null.
		AppletContext contexte = (AppletContext) Proxy.newProxyInstance(null, new Class<?>[] { AppletContext.class },
				(p, m, a) -> m.getName().equals("getImage") ? Toolkit.getDefaultToolkit().getImage((URL) a[0]) : null);
		thevenin2 applet = new thevenin2();
		Frame cadre = new Frame();
		cadre.setLayout(null);
		applet.setBounds(0, 0, 650, 390);
		cadre.add(applet);
		// addNotify creates the peers while the frame is never made visible.
		cadre.addNotify();
		applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[] { AppletStub.class },
				(p, m, a) -> m.getName().equals("getCodeBase") ? base : m.getName().equals("getAppletContext") ? contexte : null));
		applet.init();
		applet.start();
		return applet;
	}

	/**
	 * Events and paints go through the event thread, as they do in the host, so that they never
	 * overlap the repaints that the applet asks for.
	 */
	static BufferedImage peint(thevenin2 applet) throws Exception {
		BufferedImage image = new BufferedImage(650, 390, BufferedImage.TYPE_INT_RGB);
		// invokeAndWait returns only after update has drawn into the image, so the caller reads a
		// finished frame.
		EventQueue.invokeAndWait(() -> applet.update(image.getGraphics()));
		return image;
	}

	static void ouvre(Checkbox bouton) throws Exception {
		// The SELECTED state acts as if the user ticked the box, and dispatchEvent runs the
		// applet's item listeners.
		EventQueue.invokeAndWait(() -> bouton.dispatchEvent(new ItemEvent(bouton, ItemEvent.ITEM_STATE_CHANGED, bouton, ItemEvent.SELECTED)));
	}

	static void souris(thevenin2 applet, int id, int x, int y) throws Exception {
		// Each event has time zero, no modifiers and a click count of one.
		EventQueue.invokeAndWait(() -> applet.dispatchEvent(new MouseEvent(applet, id, 0, 0, x, y, 1, false)));
	}

	/** Presses at (x, y), drags to (x2, y) and releases. */
	static void glisse(thevenin2 applet, int x, int y, int x2) throws Exception {
		souris(applet, MouseEvent.MOUSE_PRESSED, x, y);
		souris(applet, MouseEvent.MOUSE_DRAGGED, x2, y);
		souris(applet, MouseEvent.MOUSE_RELEASED, x2, y);
	}

	@Test
	void demarrage() throws Exception {
		thevenin2 applet = lance();
		assertEquals(9, applet.getComponentCount());
		assertEquals("R1 R2 R3", applet.choixK1.getLabel() + " " + applet.choixK2.getLabel() + " " + applet.choixK3.getLabel());
		// The top-left pixel must match the applet's bleu colour.
		assertEquals(applet.bleu.getRGB(), peint(applet).getRGB(0, 0));
		for (Label valeur : new Label[] { applet.val_E, applet.val_R, applet.val_Et, applet.val_Rt, applet.val_U, applet.val_I })
			assertEquals("", valeur.getText());
	}

	@Test
	void branches() throws Exception {
		thevenin2 applet = lance();
		Checkbox[] boutons = { applet.choixK1, applet.choixK2, applet.choixK3 };
		// Each row holds the expected val_E, val_Et, val_Rt, val_U and val_I texts after choixK1,
		// choixK2 and choixK3 are selected in turn. Rt is expected with a decimal point, while the
		// other values use a comma.
		String[][] table = {
			{ "Et = R3*Io", "Et = 10,0 V", "Rt = 100.0 Ω", "u = 6,6 V", "i1 = 0,032 A" },
			{ "Et = E * R3/(R1+R3)", "Et = 3,3 V", "Rt = 33.3 Ω", "u = 6,6 V", "i2 = - 0,100 A" },
			{ "Et = E + R1*Io", "Et = 10,0 V", "Rt = 50.0 Ω", "u = 6,6 V", "i3 = 0,066 A" } };
		for (int k = 0; k < 3; k++) {
			ouvre(boutons[k]);
			peint(applet);
			assertArrayEquals(table[k], new String[] { applet.val_E.getText(), applet.val_Et.getText(),
					applet.val_Rt.getText(), applet.val_U.getText(), applet.val_I.getText() });
		}
	}

	@Test
	void curseurs() throws Exception {
		thevenin2 applet = lance();
		ouvre(applet.choixK3);
		// The drag ends at x = 650, the applet's right edge.
		glisse(applet, 540, 245, 650);
		peint(applet);
		assertEquals("Et = 13,0 V", applet.val_Et.getText());
		glisse(applet, 530, 290, 0);
		peint(applet);
		assertEquals("Rt = 20.0 Ω", applet.val_Rt.getText());
		// A drag that has no press before it must leave Rt unchanged.
		souris(applet, MouseEvent.MOUSE_DRAGGED, 600, 290);
		peint(applet);
		assertEquals("Rt = 20.0 Ω", applet.val_Rt.getText());
	}

	@Test
	void aide() throws Exception {
		thevenin2 applet = lance();
		souris(applet, MouseEvent.MOUSE_PRESSED, 628, 362);
		assertTrue(applet.window.isVisible());
		souris(applet, MouseEvent.MOUSE_PRESSED, 10, 10);
		assertFalse(applet.window.isVisible());
		souris(applet, MouseEvent.MOUSE_PRESSED, 628, 362);
		// The close event goes straight to the help window, which must then be hidden.
		applet.window.dispatchEvent(new WindowEvent(applet.window, WindowEvent.WINDOW_CLOSING));
		assertFalse(applet.window.isVisible());
	}

	@Test
	void courtCircuitR3() throws Exception {
		thevenin2 applet = lance();
		ouvre(applet.choixK3);
		// Dragging the y = 336 control left to x = 400 is expected to give u = 0 V and i3 = 0.2 A.
		glisse(applet, 580, 336, 400);
		peint(applet);
		assertEquals("u = 0,0 V", applet.val_U.getText());
		assertEquals("i3 = 0,200 A", applet.val_I.getText());
	}

	@Test
	void arrondi() {
		// arrondi needs no stub or init, so a bare instance is enough.
		thevenin2 applet = new thevenin2();
		// The cases show a space after the minus sign, a decimal comma, halves rounded away from
		// zero, and zeros padded out to the requested digits, as 0.1 with 3 gives 0,100.
		assertEquals("- 1,3", applet.arrondi(-1.25, 1));
		assertEquals("1,3", applet.arrondi(1.25, 1));
		assertEquals("0,100", applet.arrondi(0.1, 3));
	}
}
