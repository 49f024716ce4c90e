/*
 * Interactive AWT applet that teaches the Thévenin method on a circuit of three parallel branches
 * between A and B: a source E with R1, a resistor R3, and a current source Io with R2. Every
 * repaint goes through update, which redraws an off-screen image in a fixed order: background and
 * u(i) axes, the circuit panels, the Thévenin and load characteristics with their crossing point,
 * then the sliders and value labels. That image is then copied to the screen. Mouse handlers write
 * shared fields (slider positions, E, Io, R1 to R3, the slider being dragged), the radio buttons
 * set branche, and painting reads them. Electrical values are kept in graph pixels: 50 px stand
 * for 5 V on the u axis and for 0,1 A on the i axis, so u = R·i/50 in pixel units.
 */
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class thevenin2 extends Applet implements Runnable {

	/**
	 * Builds the off-screen buffer ima at the applet's real size and keeps its Graphics in h,
	 * which every drawing method writes to, so it must run before any paint. The help frame is
	 * created hidden; only a press on the help icon shows it.
	 */
	public void init() {
		width = this.getSize().width;
        height = this.getSize().height;
        
		curseur = getImage(getCodeBase(), "curs14.gif");
		aide = getImage(getCodeBase(), "aide.gif");

		fSS0 = new Font("Helvetica", Font.PLAIN, 12);
		fSS1 = new Font("Helvetica", Font.BOLD, 13);
        
        g = this.getGraphics();    
                
		ima = createImage(width, height);
		h = ima.getGraphics();

        this.setLayout(null);
		window = new LabelFrame(this, "Méthode pour appliquer le théorème de Thévenin");
		window.setSize(420, 290);
		window.setLocation(100,150);
		window.setVisible(false);
		
		this.addMouseListener( new MHandler(this) );
		this.addMouseMotionListener( new MMHandler(this) );
 	}

	/**
	 * Builds the three radio buttons and six result labels with absolute bounds, since the layout
	 * is null. stop removes every component, so each start creates them afresh. The radios share
	 * one CheckboxGroup, so at most one branch is selected, and none is until the user clicks one.
	 */
	public void start () {
	    choixK = new CheckboxGroup();
		choixK1 = new Checkbox("R1", false, choixK);
		choixK1.addItemListener( new BoxListener() );
		choixK1.setFont(fSS0);
		add_comp( choixK1, fSS0, BG, Xo+340, 210, 40, 15 );

		choixK2 = new Checkbox("R2", false, choixK);
		choixK2.addItemListener( new BoxListener() );
		choixK2.setFont(fSS0);
		add_comp( choixK2, fSS0, BG, Xo+390, 210, 40, 15 );

		choixK3 = new Checkbox("R3", false, choixK);
		choixK3.addItemListener( new BoxListener() );
		choixK3.setFont(fSS0);
		add_comp( choixK3, fSS0, BG, Xo+440, 210, 40, 15 );

		val_E = new Label("", Label.CENTER); 
		val_E.setForeground(rouge);
		add_comp( val_E, fSS0, BG, 255, 200, 130, 20 );
		val_R = new Label("", Label.CENTER); 
		val_R.setForeground(bleu);
		add_comp( val_R, fSS0, BG, 255, 225, 130, 20 );
		val_Et = new Label("", Label.CENTER); 
		val_Et.setForeground(rouge);
		add_comp( val_Et, fSS0, Color.orange, 275, 250, 90, 20 );
		val_Rt = new Label("", Label.CENTER); 
		val_Rt.setForeground(rouge);
		add_comp( val_Rt, fSS0, Color.orange, 275, 275, 90, 20 );
		val_U = new Label("", Label.CENTER); 
		val_U.setForeground(bleu);
		add_comp( val_U, fSS0, Color.orange, 275, 300, 90, 20 );
		val_I = new Label("", Label.CENTER); 
		val_I.setForeground(bleu);
		add_comp( val_I, fSS0, Color.orange, 275, 325, 90, 20 );
	}

	public void stop() {
		removeAll();
	}

	public void run() {
	}
	
	/**
	 * Help window listing the steps of the method; closing it only hides it, so the same frame is
	 * shown again by the next press on the help icon.
	 */
	static class LabelFrame extends Frame {		
		thevenin2 applet;
		Graphics g;
		LabelFrame(thevenin2 apl, String titre) {
        	super(titre);
			applet = apl;
        	setLayout(new FlowLayout());
        	addWindowListener(new WindowAdapter() {
            	public void windowClosing(WindowEvent e) {
                	setVisible(false);
            	}
        	} );
		} 

		public void paint(Graphics g)  {
			
			g.setColor(new Color(255, 255, 204));
			g.fillRect(0,0,getSize().width,getSize().height);	
			applet.h.setColor(applet.BG);
			applet.h.fillRect(0,0,applet.width,applet.height);	
			
			g.setColor(Color.lightGray);
			g.drawLine(10,30,370,30);
			g.setColor(Color.white);
			g.drawLine(10,31,370,31);

			g.setFont(applet.fSS0);
			g.setColor(applet.bleu);

			g.drawString("1 - Ouvrir une branche du circuit entre A et B. Elle sera considérée comme", 10, 50);
			g.drawString("une charge ( notée \" Ch \" ) pour le dipôle restant ( noté \" G \" ).", 10, 70);
			g.drawString("2 - Calculer la tension à vide Et = uAB pour le dipôle G.", 10, 90);			 			
			g.drawString("3 - Calculer la résistance Rt  vue des points A et B pour le dipôle G", 10, 110);			 			
			g.drawString("quand les sources sont \"éteintes\" :", 10, 130);			 			
			g.drawString("- la source de tension est remplacée par un court-circuit;", 35, 150);			 			
			g.drawString("- la source de courant est remplacée par un circuit ouvert.", 35, 170);			 			
			g.drawString("4 - Placer la charge Ch sur le modèle équivalent à G , pour calculer uAB", 10, 190);			 			
			g.setColor(Color.lightGray);
			g.drawLine(10,205,370,205);
			g.setColor(Color.white);
			g.drawLine(10,206,370,206);
			g.setColor(applet.rouge);			
			g.drawString("Cliquez en dehors de cette fenêtre (mais sur l'applet) pour la", 10, 225);
			g.drawString("fermer automatiquement.", 10, 245);
			g.setColor(Color.lightGray);
			g.drawLine(10,258,370,258);
			g.setColor(Color.white);
			g.drawLine(10,259,370,259);
        }

	}

	/**
	 * Maps the selected radio to branche 1, 2 or 3; branche stays 0 until a first selection, which
	 * keeps the Et, Rt and equivalent panels and the graph lines hidden.
	 */
	class BoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
        	if( e.getItemSelectable() == choixK1 ) branche = 1;
        	if( e.getItemSelectable() == choixK2 ) branche = 2;
			if( e.getItemSelectable() == choixK3 ) branche = 3;
        	repaint();
		}
	}  

	static class MHandler extends MouseAdapter {
		thevenin2 applet;
    	/**
    	 * Records the press point in sX, sY, which select_X tests against each fixed hit box
    	 * below.
    	 */
    	public void mousePressed(MouseEvent e) {
			applet.sX = e.getX();
			applet.sY = e.getY();
			
  			if ( applet.select_X(applet.Xs1+20-5, applet.Ys-15, 30,20) && (applet.branche==1) )  applet.ferm = !applet.ferm;
  			if ( applet.select_X(applet.Xs1+applet.L1/2+10-5, applet.Ys-15, 30,20) && (applet.branche==2) )  applet.ferm = !applet.ferm;
	  		if ( applet.select_X(applet.Xs1+applet.L1/2-15, applet.Ys+15, 20,30) && (applet.branche==3) )  applet.ferm = !applet.ferm;

				
			// A press inside the 12×20 box around a knob (knob x = track x + position) makes that
			// slider the one mouseDragged moves; the box spans 6 px on each side of the tip drawn
			// by curseur1.
			if ( applet.select_X(applet.Xcur[0][0]+applet.Xcur[0][2]-6, applet.Xcur[0][1]-3, 12,20) )  applet.choix = 0;
			if ( applet.select_X(applet.Xcur[1][0]+applet.Xcur[1][2]-6, applet.Xcur[1][1]-3, 12,20) )  applet.choix = 1;
			if ( applet.select_X(applet.Xcur[2][0]+applet.Xcur[2][2]-6, applet.Xcur[2][1]-3, 12,20) )  applet.choix = 2;
			if ( applet.select_X(applet.Xcur[3][0]+applet.Xcur[3][2]-6, applet.Xcur[3][1]-3, 12,20) )  applet.choix = 3;
			if ( applet.select_X(applet.Xcur[4][0]+applet.Xcur[4][2]-6, applet.Xcur[4][1]-3, 12,20) )  applet.choix = 4;

			// The help icon drawn by fond at width-25, height-35 lies inside this box; a press
			// anywhere else on the applet hides the help window, as its own text tells the user.
			if ( applet.select_X(applet.width-27, applet.height-33, 18,22) ) {
				applet.window.setVisible(true);
			}
			else {
				applet.window.setVisible(false);
			}
			
			applet.repaint();
		} 	

    	public void mouseReleased(MouseEvent e) {
			// 10 lies outside 0..4, so after release no slider follows the mouse until a knob is
			// pressed again.
			applet.choix = 10;
			applet.repaint();
		} 	

		MHandler( thevenin2 applet) {
			this.applet = applet;
		}
	}

	static class MMHandler extends MouseMotionAdapter {
		thevenin2 applet;

    	/**
    	 * Only the slider chosen by the last press moves: its position becomes the mouse x minus
    	 * the track's left edge, clamped to the 0..120 track length.
    	 */
    	public void mouseDragged(MouseEvent e) {
			applet.sX = e.getX();
			applet.sY = e.getY();
			
			for (applet.i=0; applet.i<5; applet.i++) {

				if (applet.choix == applet.i) {
					applet.Xcur[applet.i][2] = applet.sX - applet.Xcur[applet.i][0];
					if (applet.Xcur[applet.i][2]<0) applet.Xcur[applet.i][2] = 0;
					if (applet.Xcur[applet.i][2]>120) applet.Xcur[applet.i][2] = 120;
				}
			}
			
			// The R1 slider is also held to 20..80 on every drag, so R1 is never 0 and the
			// divisions by R1 and by R1+R3 in courbes0 stay defined.
			if (applet.Xcur[2][2]<20) applet.Xcur[2][2] = 20;
			if (applet.Xcur[2][2]>80) applet.Xcur[2][2] = 80;
			
			// Positions map to pixel units: E = 20 + p/2 runs from 20 to 80 px, that is 2 to 8 V,
			// and Io = 20 + p/4 runs from 20 to 50 px, that is 0,04 to 0,1 A. The resistances take
			// the position directly as ohms.
			applet.E	= 20 + applet.Xcur[0][2]/2;
			applet.Io	= 20 + applet.Xcur[1][2]/4;
			applet.R1	= applet.Xcur[2][2];
			applet.R2	= applet.Xcur[3][2];
			applet.R3	= applet.Xcur[4][2];

			applet.repaint();
		}

		MMHandler( thevenin2 applet) {
			this.applet = applet;
		}
	}

	// Background, axes and grid of the u(i) graph, help icon and title bar
	void fond() {
		h.setColor(bleu);
		h.fillRect(0, 0, width, height);
		h.setColor(BG);
		h.fillRect(2, 2, width-4, height-4);
		h.draw3DRect(10, 10, width-20, height-20, false);
		h.setColor(bleu);
		// The grid lines every 50 px span i from -100 to +100 px and u up to 150 px, the same
		// window courbes0 clips its lines to; the labels fix the scale at 50 px per 0,1 A and per
		// 5 V.
		vecteur(Xo-115, Yo, Xo+140, Yo, true);
		vecteur(Xo, Yo, Xo, Yo-165, true);
		h.setColor(Color.lightGray);
		for (i=1; i<=3; i++) h.drawLine(Xo-100, Yo-50*i, Xo+100, Yo-50*i);
		for (i=1; i<=2; i++) h.drawLine(Xo+50*i, Yo, Xo+50*i, Yo-150);
		for (i=1; i<=2; i++) h.drawLine(Xo-50*i, Yo, Xo-50*i, Yo-150);
		separe(20, 186, width-30);
		h.setColor(bleu);
		h.drawString("u (V)", Xo+10, Yo-155);
		h.drawString("i (A)", Xo+120, Yo+15);
		h.drawString("0,2", Xo+90, Yo+15);
		h.drawString("0,1", Xo+40, Yo+15);
		h.drawString("0", Xo-5, Yo+15);
		h.drawString("-0,2", Xo-110, Yo+15);
		h.drawString("-0,1", Xo-60, Yo+15);
		h.drawString("15", Xo-20, Yo-145);
		h.drawString("10", Xo-20, Yo-95);
		h.drawString("5", Xo-15, Yo-45);
		// This position must stay in step with the help hit box tested in MHandler.mousePressed.
		h.drawImage(aide, width-25, height-35, this);
		h.setColor(bleu);
		h.fillRect(Xo+200, height-35, 290, 22);
		h.setFont(fSS1);
		fm = getFontMetrics(fSS1);
		h.setColor(Color.white);
		String texte = "Méthode de Thévenin";
		// Centres the title in the 290 px bar, which starts at Xo+200 = 330.
		int xloc = (290 - fm.stringWidth(texte))/2;
		h.drawString(texte, 330+xloc, height-20);
		h.setColor(rouge);
	}

	/**
	 * Panel 1 always shows the full circuit. Once a branch is chosen (branche 1..3), the Et panel, the
	 * Rt panel and the equivalent circuit with the opened branch in green are drawn as well.
	 */
	void schemas() {

		part0(rouge, Xs1, Ys, L1, L2, 1);		
		part1(bleu, Xs1, Ys, L1, L2, 1);
		part2(bleu, Xs1+L1/2, Ys, L1, L2, 1);
		part3(bleu, Xs1+L1/2, Ys, L1, L2, 1);
		if (branche==0) {
			h.setFont(fSS1);
			h.drawString("Sélectionnez la branche à ouvrir", 285, 83);
			h.drawString("en cliquant sur un bouton radio R1, R2 ou R3", 285, 103);
			h.setFont(fSS0);
		}

		if (branche>0) {
			part0(rouge, Xs2, Ys, L1, L2, 2);		
			
			part1(bleu, Xs2, Ys, L1, L2, 2);
			part2(bleu, Xs2+L1/2, Ys, L1, L2, 2);
			part3(bleu, Xs2+L1/2, Ys, L1, L2, 2);

			part0(rouge, Xs3, Ys, L1, L2, 3);		
			
			part1(bleu, Xs3, Ys, L1, L2, 3);
			part2(bleu, Xs3+L1/2, Ys, L1, L2, 3);
			part3(bleu, Xs3+L1/2, Ys, L1, L2, 3);

			part4(rouge, Xs4, Ys, L1, L2, 4);
			part0(rouge, Xs4+10, Ys, L1, L2, 4);	
					
			if (branche==1)  part11(vert, Xs4+L1/2+10, Ys, L1, L2, 4);
			if (branche==2)  part22(vert, Xs4+L1/2+10, Ys, L1, L2, 4);
			if (branche==3)  part3(vert, Xs4+L1/2+10, Ys, L1, L2, 4);
		}	
	}

	/**
	 * Draws terminals A and B at the panel's middle (x = XXs + L1/2) and the voltage arrow beside
	 * them, labelled by panel: u in panels 1 and 4, Et in panel 2, and Rt in panel 3, where a
	 * second, opposite arrow makes it double-headed. In panel 4 the arrow sits 5 px further right.
	 */
	void part0(Color coul, int XXs, int YYs, int L1, int L2, int no) {
		h.setFont(fSS1);
		h.setColor(coul);
		h.drawString("A", XXs+L1/2-5, YYs-5);
		h.drawString("B", XXs+L1/2-5, YYs+L2+15);

		h.fillOval(XXs+L1/2-3, YYs-3, 6, 6);
		h.fillOval(XXs+L1/2-3, YYs+L2-3, 6, 6);
		h.setFont(fSS1);
		if (no<4) vecteur(XXs+L1/2+15, YYs+L2-10, XXs+L1/2+15, YYs+15, false);
		if (no==4) vecteur(XXs+L1/2+20, YYs+L2-10, XXs+L1/2+20, YYs+15, false);		
		if (no==1) h.drawString("u", XXs+L1/2+22, YYs+L2/2+5);
		if (no==2) {
			h.drawString("E", XXs+L1/2+22, YYs+L2/2+5);
			h.drawString("t", XXs+L1/2+31, YYs+L2/2+10);
		}
		if (no==3) {
			vecteur(XXs+L1/2+15, YYs+15, XXs+L1/2+15, YYs+L2-10, false);
			h.drawString("R", XXs+L1/2+22, YYs+L2/2+5);
			h.drawString("t", XXs+L1/2+31, YYs+L2/2+10);
		}
		if (no==4) h.drawString("u", XXs+L1/2+22, YYs+L2/2+5);
		h.setFont(fSS0);
	}

	/**
	 * Draws the top and bottom wires of the left half and, through part11, the E–R1 branch at its
	 * left end. When branch 1 is opened it is green in panels 1 and 4 and gray in panels 2 and 3,
	 * and K1 is drawn closed in panel 1, open in panels 2 and 3, and as a plain wire in panel 4.
	 */
	void part1(Color coul, int XXs, int YYs, int L1, int L2, int no) {
		
		Color col1 = coul;
		if (branche==1 && no!=1) col1 = Color.lightGray;
		if (branche==1 && (no==4 || no==1) ) col1 = vert;
		h.setColor(col1);
		
		boolean montr = (no!=4);
		if (no==1) {
			ferm = true;
		}
		else {
			ferm = false;
		}

		h.drawLine(XXs, YYs, XXs+15, Ys);
		if (branche==1) {
			interrH("K1", XXs+15, YYs, montr, ferm);
		}
		else {
			h.drawLine(XXs+15, YYs, XXs+30, Ys);
		}

		h.drawLine(XXs+30, YYs, XXs+L1/2, Ys);
		h.drawLine(XXs, YYs+L2, XXs+L1/2,YYs+L2);

		part11(col1, XXs, YYs, L1, L2, no);
	}

	/**
	 * Same layout as part1 for the right half: wires from XXs to XXs+L1/2, with switch K2 when
	 * branch 2 is opened, then the Io–R2 branch through part22 at the right end.
	 */
	void part2(Color coul, int XXs, int YYs, int L1, int L2, int no) {
		Color col1 = coul;
		if (branche==2 && no!=1) col1 = Color.lightGray;
		if (branche==2 && (no==4 || no==1) ) col1 = vert;
		h.setColor(col1);
		
		boolean montr = (no!=4);
		if (no==1) {
			ferm = true;
		}
		else {
			ferm = false;
		}

		h.drawLine(XXs, YYs, XXs+15, Ys);
		if (branche==2) {
			interrH("K2", XXs+15, YYs, montr, ferm);
		}
		else {
			h.drawLine(XXs+15, YYs, XXs+30, Ys);
		}

		h.drawLine(XXs+30, YYs, XXs+L1/2, Ys);
		h.drawLine(XXs, YYs+L2, XXs+L1/2,YYs+L2);

		part22(col1, XXs+L1/2, YYs, L1, L2, no);
	}

	/**
	 * Draws the middle R3 branch straight down from A to B. When branch 3 is opened, panels 1 to 3
	 * insert switch K3 in its upper wire and push the resistor from 43 to 60 px below A to make
	 * room; panel 4, where the branch is the load, keeps the straight wire.
	 */
	void part3(Color coul, int XXs, int YYs, int L1, int L2, int no) {
		if (branche==3 && (no==2 || no==3)) coul = Color.lightGray;
		if (branche==3 && (no==4 || no==1)) coul = vert;

		h.setColor(coul);
		boolean montr = (no!=4);
		if (no==1) {
			ferm = true;
		}
		else {
			ferm = false;
		}

		int Yoo = 43;
		if (branche==3 && no<4) Yoo = 60;

		if (branche==3 && no<4) {
			h.drawLine(XXs, YYs, XXs, YYs+20);
			interrV("K3", XXs, YYs+20, montr, ferm);
			h.drawLine(XXs, YYs+35, XXs, YYs+Yoo);
		}
		if ( (branche==3 && no==4) || branche!=3 ) {
			h.drawLine(XXs, YYs, XXs, YYs+Yoo);
		}

		h.drawRect(XXs-7, YYs+Yoo, 14, 25);
		h.drawLine(XXs, YYs+Yoo+25, XXs, YYs+L2);

		h.drawString("R3", XXs-25, YYs+Yoo+18);
		
		h.setColor(rouge);
		if (no==1 || no==4) {
			vecteur(XXs, YYs+L2-18, XXs, YYs+L2-8, true);
			h.drawString("i3", XXs-15, YYs+L2-10);
		}
	}

	/**
	 * E–R1 branch: R1 on top, source E below. In panel 3 the source is left out while the wire
	 * runs unbroken through its place, so the voltage source shows as a short circuit once sources
	 * are turned off.
	 */
	void part11(Color coul, int XXs, int YYs, int L1, int L2, int no) {
		h.setColor(coul);
		h.drawLine(XXs, YYs, XXs, YYs+13);
		h.drawRect(XXs-7, YYs+13, 14, 25);
		h.drawLine(XXs, YYs+38, XXs, YYs+L2);
		if (no!=3) {
			h.drawOval(XXs-13, Ys+60, 26,26);
			vecteur(XXs-20, YYs+90, XXs-20, YYs+60, false);
			h.drawString("E", XXs-35, YYs+80);
		}
		h.drawString("R1", XXs-25, YYs+32);

		// The current arrow i1 is drawn only in panels 1 and 4.
		h.setColor(rouge);
		if (no==1 || no==4) {
			vecteur(XXs, YYs+L2-18, XXs, YYs+L2-8, true);
			h.drawString("i1", XXs-15, YYs+L2-10);
		}
	}

	/**
	 * Io–R2 branch. In panel 3 the source circle is skipped but the wires above and below it are
	 * still drawn, leaving a gap from 60 to 86 px, so the current source shows as an open circuit.
	 */
	void part22(Color coul, int XXs, int YYs, int L1, int L2, int no) {
		h.setColor(coul);
		if (branche==2 && no==1) h.setColor(vert);
		h.drawLine(XXs, YYs, XXs, YYs+13);
		h.drawRect(XXs-7, YYs+13, 14, 25);
		h.drawLine(XXs, YYs+38, XXs, YYs+60);
		
		if (no!=3) {
		
			h.drawOval(XXs-13, YYs+60, 26,26);
			h.drawLine(XXs-13, YYs+73, XXs+13, YYs+73);
			vecteur(XXs, YYs+53, XXs, YYs+43, true);
			h.drawString("Io", XXs+10, YYs+52);
		}
		h.drawLine(XXs, YYs+86, XXs, YYs+L2);

		if (no==4) {		
			h.drawString("R2", XXs-25, YYs+32);
		}
		else {		
			h.drawString("R2", XXs+11, YYs+32);
		}

		h.setColor(rouge);
		if (no==1 || no==4) {
			vecteur(XXs, YYs+L2-18, XXs, YYs+L2-8, true);
			h.drawString("i2", XXs-15, YYs+L2-10);
		}
	}

	/**
	 * Equivalent generator of panel 4: Et with Rt in series on the left, wired to x = XXs + L1/2 +
	 * 10, where schemas places A, B and the opened branch.
	 */
	void part4(Color coul, int XXs, int YYs, int L1, int L2, int no) {
		h.setColor(coul);
		h.drawLine(XXs, YYs, XXs+L1/2+10, Ys);
		h.drawLine(XXs, YYs, XXs, YYs+13);
		h.drawRect(XXs-7, YYs+13, 14, 25);
		h.drawLine(XXs, YYs+38, XXs, YYs+L2);
		h.drawOval(XXs-13, Ys+65, 26,26);
		vecteur(XXs-20, YYs+95, XXs-20, YYs+65, false);
		h.drawString("E", XXs-37, YYs+85);
		h.drawString("t", XXs-27, YYs+90);
		h.drawLine(XXs, YYs+L2, XXs+L1/2+10,YYs+L2);
		h.drawString("R", XXs-27, YYs+32);
		h.drawString("t", XXs-17, YYs+37);
	}

	void courbes0() {
		if (branche==3) {
			// Branch 3 open: the left and right branches give Et = E + R1·Io and Rt = R1; R2 does
			// not appear because it is in series with the current source.
			Et = E + R1*Io/50;
			Rt = R1;
		}
		// Branch 2 open: E and R1 feed R3 as a divider, and Rt is R1 in parallel with R3, kept as
		// a double. Defaults give Et = 5000/150 = 33 px after integer division and Rt ≈ 33,3 Ω.
		if (branche==2) {
			Et = E*R3/(R1+R3);
			Rt = R1*R3/(double)(R1+R3);
		}
		// Branch 1 open: only Io flows through R3, so Et = R3·Io/50 and Rt = R3.
		if (branche==1) {
			Et = R3*Io/50;
			Rt = R3;
		}
		// In pixel units the Thévenin line is u = Et − Rt·i/50, so Icc is its crossing of the i
		// axis. For example, with the default sliders and branche = 1, Et = 100 and Rt = 100, which
		// gives Icc = 50 px, or 0,1 A. Rt is 0 only when R3 is 0, and Et is then 0 too: the
		// division gives NaN, which the cast to int turns into 0.
		Icc = (int)(50 * Et / Rt);

		// The red line is clipped to the graph window: Inn and Unn are where it reaches u = 150 px
		// or i = -100 px on the left, Upp where it reaches i = +100 px on the right, with Icc as
		// its u = 0 end. Et = 100 and Rt = 100 give the segment from (-25, 150) to (50, 0). If Rt
		// is 0, Inn is cast from minus infinity to Integer.MIN_VALUE, and the max brings it to
		// -100.
		int Inn = (int)(50 * (Et-150) / Rt);
		int Unn = Et + (int)(Rt * 100 / 50.0);
		int In = Math.max(-100, Inn);
		int Un = Math.min(150, Unn);
		int Upp = Et - (int)(Rt * 100 / 50.0);
		int Ip = Math.min(100, Icc);
		int Up = Math.max(0, Upp);
		h.setColor(rouge);
		if (branche>0) {
			h.drawLine( Xo+In, Yo-Un, Xo+Ip, Yo-Up );
		}

		h.setColor(vert);
		// Load line of R3, u = 2·R3 at i = 100 px; past 150 px it is cut at u = 150, reached at i
		// = 150·50/R3 = 7500/R3. Default R3 = 100 gives the end (75, 150).
		if (branche==3) {
			if (R3*2<=150) {
				h.drawLine( Xo, Yo, Xo+100, Yo-R3*2 );
			}
			else {
				h.drawLine( Xo, Yo, Xo+7500/R3, Yo-150 );
			}
		}
		if (branche==2) {
			// With branche = 2 the load is the current source itself, so its characteristic is the
			// vertical line i = −Io.
			traitEpais(Xo-Io, Yo, Xo-Io, Yo-150);
		}
		if (branche==1) {
			// The load is E in series with R1, u = E + R1·i/50: Inn is its u = 0 crossing and Ipp
			// the point where it reaches u = 150, the upper end being clipped like the red line.
			int Ipp = 50* (150 - E) / R1;
			Inn = -50* E / R1;
			Ip = Math.min(100, Ipp);
			Upp = E + R1 * 100 / 50;
			Up = Math.min(150, Upp);
			h.drawLine( Xo+Inn, Yo, Xo+Ip, Yo-Up);
		}
		
		h.setColor(rouge);
		h.setFont(fSS1);
		// Operating point F. With branch 3 open and defaults, U = 100·100/150 = 66 px and I =
		// 50·100/150 = 33 px, shown as 6,6 V and 0,066 A.
		if (branche==3) {
			U = (E + R1*Io/50) * R3 / (R1 + R3);
			I = 50 * Et / (R1 + R3);
		}
		if (branche==2) {
			// The current source fixes this branch's current, so I = -Io, and u is the node
			// voltage of the full circuit.
			U = (E + R1*Io/50) * R3 / (R1 + R3);
			I = -Io;
		}
		if (branche==1) {
			// Equating the generator and load lines gives I = 50(Et−E)/(Rt+R1); defaults give
			// 2500/150, truncated to 16, then U = 50 + 50·16/50 = 66.
			I = (int) (50* (Et - E) / (Rt + R1));
			U = E + R1*I/50;
		}
		if (branche>0) {
			// Each dashed projection from F to the axes is drawn twice, one pixel apart, to
			// thicken it.
			pointill(Xo, Yo-U, Xo+I, Yo-U, 5, rouge);
			pointill(Xo, Yo-U-1, Xo+I, Yo-U-1, 5, rouge);
			pointill(Xo+I, Yo, Xo+I, Yo-U, 5, rouge);
			pointill(Xo+I+1, Yo, Xo+I+1, Yo-U, 5, rouge);
			h.fillOval( Xo+I-4, Yo-U-4, 8, 8);
			h.setFont(fSS1);
			h.setColor(vert);
			h.drawString("u ", Xo-12, Yo-U-3);
			h.drawString("i", Xo+I+4, Yo-7);
			if (branche==1) h.drawString("1", Xo+I+8, Yo-2);
			if (branche==2) h.drawString("2", Xo+I+8, Yo-2);
			if (branche==3) h.drawString("3", Xo+I+8, Yo-2);
			h.setColor(rouge);
			h.drawString("F ", Xo+I+9, Yo-U+5);
			h.drawString("Et ", Xo+4, Yo-Et+5);
			h.drawString("Icc ", Xo+Icc-5, Yo-5);
		}
		h.setFont(fSS0);

		// Formula texts for the labels under the radios; they leave out the /50, which belongs
		// only to the pixel scale.
		String Ets = "";
		String Rts = "";
		if (branche==3) {
			Ets = "Et = E + R1*Io";
			Rts = "Rt = R1";
		}
		if (branche==2) {
			Ets = "Et = E * R3/(R1+R3)";
			Rts = "Rt = R1*R3/(R1+R3)";
		}
		if (branche==1) {
			Ets = "Et = R3*Io";
			Rts = "Rt = R3";
		}
		val_E.setText(Ets);
		val_R.setText(Rts);
	}

	void courbes2() {
		int lx = 120;
		int ly = 5;

		for (int i = 0; i<5; i++) {
			curseur1(h, Xcur[i][0], Xcur[i][1], lx, ly, Xcur[i][2], Xcr[i], Xcr2[i], 0);
		}
		
		h.drawString("R3 = "+Xcur[4][2]+" Ω", Xcur[4][0]-80, Xcur[4][1]+7);
		// E and Io are shown through the same scale as mouseDragged: (40+p)/20 V equals
		// (20+p/2)/10, and (80+p)/2000 A equals (20+p/4)/500.
		h.drawString("E = "+arrondi((40+Xcur[0][2])/20.00, 1)+" V", Xcur[0][0]-80, Xcur[0][1]+7);
		h.drawString("Io = "+arrondi((80+Xcur[1][2])/2000.00, 3)+" A", Xcur[1][0]-80, Xcur[1][1]+7);
		h.drawString("R1 = "+Xcur[2][2]+" Ω", Xcur[2][0]-80, Xcur[2][1]+7);
		h.drawString("R2 = "+Xcur[3][2]+" Ω", Xcur[3][0]-80, Xcur[3][1]+7);		

 	    h.setColor(bleu);		
		h.drawString("Le circuit à étudier", Xs1-7, Ys+L2+30);

		if (branche>0) {
			// Pixels back to units: 10 px per volt and 500 px per ampere, so I = 33 shows as 0,066
			// A.
			val_Et.setText("Et = "+arrondi(Et/10.0, 1)+" V");
			val_Rt.setText("Rt = "+Math.round(Rt*10)/10.0+" Ω");
			val_U.setText("u = "+arrondi(U/10.0, 1)+" V");
			if (branche==1) val_I.setText("i1 = "+arrondi(I/500.0, 3)+" A");
			if (branche==2) val_I.setText("i2 = "+arrondi(I/500.0, 3)+" A");
			if (branche==3) val_I.setText("i3 = "+arrondi(I/500.0, 3)+" A");
			h.setColor(noir);
			h.drawString("La branche à ouvrir contient :", Xc-40, 205);
			h.setColor(rouge);
			h.drawString("Détermination de Et", Xs2-10, Ys+L2+30);
			h.drawString("Détermination de Rt", Xs3-10, Ys+L2+30);
			h.setColor(vert);
			h.drawString("Schéma équivalent", Xs4-27, Ys+L2+30);
		}
	}

	/**
	 * Horizontal switch between two dots 15 px apart: the bar sits 4 px above the wire when ferme
	 * and 9 px above when open. With montre false only a plain wire is drawn.
	 */
	void interrH(String Ki, int KXi, int KYi, boolean montre, boolean ferme) {
		if (montre) {
			int K1Y = ferme ? 4 : 9;
			h.drawString(Ki, KXi, KYi-15);
			traitEpais(KXi-3, KYi-K1Y, KXi+15+3, KYi-K1Y);
			h.fillOval(KXi-3, KYi-3, 6, 6);
			h.fillOval(KXi+15-3, KYi-3, 6, 6);
		}
		else {
			h.drawLine(KXi, KYi, KXi+15, KYi);
		}
	}
	
	/**
	 * Vertical counterpart of interrH: the bar sits 4 or 9 px left of the wire, between dots 15 px
	 * apart.
	 */
	void interrV(String Ki, int KXi, int KYi, boolean montre, boolean ferme) {
		if (montre) {
			int K3X = ferme ? 4 : 9;
			h.drawString("K3", KXi-25, KYi+13);
			traitEpais(KXi-K3X, KYi-3, KXi-K3X, KYi+3+15);
			h.fillOval(KXi-3, KYi-3, 6, 6);
			h.fillOval(KXi-3, KYi-3+15, 6, 6);
		}
		else {
			h.drawLine(KXi, KYi, KXi, KYi+15);
		}

	}


	/**
	 * Tests the last pressed point sX, sY against a box; Rectangle.contains counts the left and
	 * top edges but not the right and bottom ones.
	 */
	public boolean select_X(int i, int j, int k, int l) {
		Rectangle rR = new Rectangle(i, j, k, l);
		return rR.contains(sX, sY);
	} 
	
	/**
	 * The bounds take effect because the applet's layout is null.
	 */
	void add_comp(Component component, Font ff, Color color, int i, int j, int k, int l) {
		component.setBounds(i, j, k, l);
		component.setFont(ff);
		component.setBackground(color);
		this.add(component);
	}

	/**
	 * Slider: a gray track lx long, a bar filled up to knob position curs, ticks at both ends and
	 * the middle, and a pentagon knob 10 px wide with its tip at xx+curs, topped by the cursor
	 * image. A nonzero rempl fills from the track's middle instead of its left end; courbes2
	 * always passes 0.
	 */
	public void curseur1(Graphics h, int xx, int yy, int lx, int ly, int curs, Color col, Color col2, int rempl) {
		h.setColor(Color.lightGray);
		traitEpais(xx+2, yy+2, xx+lx, yy+2);
		h.setColor(col2);
		h.fillRect(xx+2, yy, curs, ly);
		h.setColor(col);
		if (rempl==0) 	traitEpais(xx+2, yy+4, xx+curs, yy+4);
		else 		traitEpais(xx+lx/2, yy+4, xx+curs, yy+4);
		h.setColor(Color.darkGray);
		h.drawRoundRect(xx, yy, lx, ly, 2, 2);

		int lc = 10; int hc0 = 8; int hc = 11; int dc = lc/2; int dhc = 3;
		int curX[] = new int[5]; int curY[] = new int[5];
		int xx0 = xx+curs;
		curX[0] = xx0-dc; curX[1] = xx0+dc; curX[2] = xx0+dc; curX[3] = xx0; curX[4] = xx0-dc;
		curY[0] = yy-dhc; curY[1] = yy-dhc; curY[2] = yy-dhc+hc0; curY[3] = yy-dhc+hc; curY[4] = yy-dhc+hc0;
		h.setColor(Color.gray);
		h.drawLine(xx, yy+ly+2, xx, yy+ly+6); h.drawLine(xx+lx/2, yy+ly+2, xx+lx/2, yy+ly+6); h.drawLine(xx+lx, yy+ly+2, xx+lx, yy+ly+6);
		h.fillPolygon(curX, curY, 5);
		h.setColor(Color.darkGray);
		h.drawPolygon(curX, curY, 5);
		h.drawImage(curseur, xx+curs-7, yy-3, this);

	}
	
	/**
	 * Dashed line split into n = length/dp equal steps, of which only the even ones are drawn, so
	 * dashes and gaps are each about dp long. A line shorter than dp gives n = 0, and nothing is
	 * drawn.
	 */
	void pointill(int xi, int yi, int xf, int yf, int dp, Color col) {
		double dx = xf-xi;
		double dy = yf-yi;
		double k = Math.sqrt(dx*dx + dy*dy);
		int n = (int)(k/dp);
		h.setColor(col);
		for (int i=0; i<n; i=i+2) {
			h.drawLine((int)(xi+i*dx/n), (int)(yi+i*dy/n), (int)(xi+(i+1)*dx/n), (int)(yi+(i+1)*dy/n));
		}
	}
	
	/**
	 * Formats d with p decimals and a decimal comma: |d| is rounded to a whole count of 10^-p,
	 * left-padded with zeros to at least p digits, and split before its last p digits, with 0 as
	 * integer part when none remain. For example arrondi(0.032, 3) rounds to 32, pads to 032 and
	 * returns 0,032; negatives get a "- " prefix.
	 */
	String arrondi(double d, int p) {
		String s;
		int d01 = (int)Math.round(Math.abs(d) * Math.pow(10, p));
		String s1 = ""+d01;
		int d1 = s1.length();
		while (d1<p) {
			s1 = "0"+s1;
			d1 = s1.length();
		}
		s = s1.substring(0, d1-p);
		if (d1-p==0) s = "0";
		String s2 = s1.substring(d1-p,d1);
		if (d>=0) s = s+","+s2;
		if (d<0) s = "- "+s+","+s2;
		return s;
	}

	/**
	 * Engraved separator: a gray line with a white one just below it.
	 */
	void separe(int i, int j, int k) {
		h.setColor(Color.lightGray);
		h.drawLine(i, j, k, j);
		h.setColor(Color.white);
		h.drawLine(i, j+1, k, j+1);
	}
	
	/**
	 * Two-pixel line: the second copy is shifted down one pixel for mostly horizontal lines and
	 * left one pixel otherwise.
	 */
	public void traitEpais(int i, int j, int k, int l) {
		h.drawLine(i, j, k, l);
		if (Math.abs(k-i)>Math.abs(l-j)) {
			h.drawLine(i, j+1, k, l+1);
		}
		else {
			h.drawLine(i-1, j, k-1, l);
		}
	}
	
	/**
	 * Arrow from (i, j) to (k, l): the shaft, then two 10 px barbs at ±0.3 rad from the reversed
	 * direction. The angle uses j−l because screen y grows downward, which is why the sine is
	 * added to l. Shafts shorter than 8 px in both x and y get no head.
	 */
	public void vecteur(int i, int j, int k, int l, boolean Epais) {
		if (k==0 || l==0) return;
		double d1 = 0.3;
		double d2 = 10.0;
		double d3 = k-i;
		double d4 = j-l;
		if(Epais)  {
			traitEpais(i, j, k, l);
		}
		else {
			h.drawLine(i, j, k, l);
		}

		double d = Math.atan2(d4, d3);

		if (Math.abs(k-i)<8 && Math.abs(l-j)<8) return;
		
		i     = (int)( k - d2 * Math.cos(d+d1) + 0.5 );
		j     = (int)( l + d2 * Math.sin(d+d1) + 0.5 );
		if(Epais) {
			traitEpais(i, j, k, l);
		}
		else {
			h.drawLine(i, j, k, l);
		}
		i     = (int)( k - d2 * Math.cos(d-d1) + 0.5 );
		j     = (int)( l + d2 * Math.sin(d-d1) + 0.5 );
		if(Epais) {
			traitEpais(i, j, k, l);
		}
		else {
			h.drawLine(i, j, k, l);
		}
	}
	
 	/**
 	 * Routes paint through update, so both paths rebuild the whole off-screen image.
 	 */
 	public void paint(Graphics g) {
 		update(g);                   
	}

	public void update(Graphics g) {
		fond();
		schemas();
		courbes0();
		courbes2();
		
		g.drawImage(ima, 0, 0, this);
	}

	int width = 650;
	int height = 390;
	/**
	 * Screen origin of the u(i) graph; u grows upward from Yo and i rightward from Xo.
	 */
	int Xo = 130;
	int Yo = 360;
	/**
	 * Left x of the first of four circuit panels (full circuit, Et, Rt, equivalent) and their
	 * common top y; L1 and L2 are the panel width and height.
	 */
	int Xs1 = 50;
	int Ys= 37;

	int Xs2 = 215;
	int Xs3 = 380;
	int Xs4 = 545;
	int branche = 0;

	/**
	 * Circuit values in graph pixel units, resistances in ohms; they start at what the default
	 * slider positions in Xcur map to, e.g. E = 20 + 60/2 = 50.
	 */
	int R1 = 50;
	int R2 = 100;
	int R3 = 100;
	int E = 50;
	int Io = 50;

	/**
	 * Results of courbes0 read by courbes2; Rt is a double because the parallel value
	 * R1·R3/(R1+R3) is rarely whole.
	 */
	int Et;
	double Rt;
	int U, I;
	int Icc;
	int i, sX, sY; 
	int L1 = 90;
	int L2 = 110;
	
	/**
	 * Computed from the initial width of 650 when the object is built, before init reads the real
	 * size, so it is 480.
	 */
	int Xc=width-170;
		
	/**
	 * One row per slider, in the order E, Io, R1, R2, R3: track x, track y, knob position 0..120.
	 */
	int Xcur[][] = { {Xc, 240, 60}, {Xc, 263, 120}, {Xc, 286, 50}, {Xc, 309, 100}, {Xc, 332, 100} };
	/**
	 * Index of the slider being dragged; 10 means none.
	 */
	int choix = 10;

	boolean deb = true;
	boolean ferm = true;
	boolean K = true;

	Color bleu = new Color(10, 73, 136);
	Color noir = new Color(39, 39, 39);
	Color rouge = new Color(204, 0, 0);
	Color vert = new Color(0, 150, 68);
	Color BG = new Color(241,237,230);
	Color bleu2 = new Color(15,141,250); 

	Color Xcr[] = { bleu, bleu, bleu, bleu, bleu };
	Color Xcr2[] = { bleu2, bleu2, bleu2, bleu2, bleu2 };
	
	Image ima, curseur, aide;
	
	Font fSS0;
	Font fSS1;

	Graphics g;
	Graphics h;

	Label val_Et, val_Rt, val_U, val_I, val_E, val_R;
	CheckboxGroup choixK;
	Checkbox choixK1, choixK2, choixK3;
	
	LabelFrame window;
	FontMetrics fm;
}
