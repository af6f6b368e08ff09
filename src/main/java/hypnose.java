/*
 * Fills the screen with the lines of hypnose.txt in random sizes and fonts, alternating a drawing
 * phase with a pause, each lasting delai milliseconds. Each draw() frame paints the border and
 * then calls timer or timer2 according to stop. Text is drawn only while noMouse is true and stop
 * is false. The cursors w/h and w2/h2 persist between frames, so the text keeps flowing down the
 * screen.
 */
import processing.core.PApplet;
import processing.core.PFont;

public class hypnose extends PApplet {

  //position du curseur d'écriture
  float w = 0;
  float w2 = 0;
  float h = 10;
  float h2 = 100;

  //lignes du fichier
  String[] txtTableau;
 
  //différentes polices d'écriture
  PFont police;
  PFont police2;
  PFont police3;
  //Mouse boolean
  boolean noMouse = true;

  //Timer
  float dep; 
  /**
   * Phase length in milliseconds; timer grows it randomly and resets it to 5000 once it exceeds
   * 15000.
   */
  float delai = 5000;

  //stop
  boolean stop = false;



  String[] textesCentre = {"ROTATIVE", "IMPRIMERIE", "SUBLIMINALE", "SURCHARGE", "MAIS NOUS NE VOULONS PLUS UNE ECRITURE DU MONUMENT"};

  /**
   * Border stroke weight; timer2 lowers it by 10 per resume, from 500 down to 50, where it stops.
   */
  int SW = 500;

  public void setup() {

    size(screen.width, screen.height);
    background(255);


    textSize(8);
    fill(0);
    //Charger le texte (fichier .txt)
    txtTableau = loadStrings("hypnose.txt");
    //Choisir la police
    police = loadFont("Serif-72.vlw");
    police2 = loadFont("ArnoPro-BoldItalicCaption-72.vlw");
    police3 = loadFont("Courier-72.vlw");

    //start time
    dep = millis();
  }

  public void draw() {

    strokeWeight(SW);
    noFill();
    rect(0, 0, width, height);
    fill(0);
  
    if(!stop) {
      timer();
    } else {
      timer2();
    }

    if (noMouse) {
      if (!stop) {
        // Clearing only on even frames lets odd-frame text stay visible one frame longer.
        if(frameCount%2 == 0) {
          background(255);
        }
        textFont(police2);
        textSize(72);

        int j = parseInt(random(textesCentre.length));
        text(textesCentre[j], parseInt(random(100, 150)), parseInt(random(200, 800)));

        for (int i = 0; i < txtTableau.length; i++) {
          int tailleTypo = parseInt(random(8, 48));

          textFont(police3);
          textSize(tailleTypo);
          text(txtTableau[i], w, h);

          float largeurTexte = textWidth(txtTableau[i]);
          if (w < width-(largeurTexte+w)) {
            w += textWidth(txtTableau[i]);
          } else {
            w = 0;
            if (h < height-10) {
              h += tailleTypo;
            } else {
              h = 0;
            }
          }
        }

        for (int i = 0; i < txtTableau.length; i++) {
          int tailleTypo = parseInt(random(12, 72));

          textFont(police);
          textSize(tailleTypo);
          text(txtTableau[i], w2, h2);

          float largeurTexte = textWidth(txtTableau[i]);
          if (w2 < width-(largeurTexte+w2)) {
            w2 += textWidth(txtTableau[i]);
          } else {
            w2 = 0;
            if (h2 < height-10) {
              h2 += tailleTypo;
            } else {
              // This second layer wraps back to y = 100 instead of 0.
              h2 = 100;
            }
          }
        }

        //Placer le curseur en fonction du précédent
        float h3 = h;
        // Runs only when the first pass left h below 100. The y position is h times its value on
        // entry, and h++ moves each round forward.
        while (h < 100) {
          int tailleTypo = parseInt(random(8, 48));

          textSize(tailleTypo);
          for (int i = 0; i < txtTableau.length; i++) {
            text(txtTableau[i], w, h*h3);
            float largeurTexte = textWidth(txtTableau[i]);

            if (w < width-(largeurTexte+w)) {
              w += textWidth(txtTableau[i]);
            } else {
              w = 0;
              if (h < height-tailleTypo) {
                h += tailleTypo;
              } else {
                h -= tailleTypo;
              }
            }
          }
          h++;
        }
      }
    }

  }

  /**
   * Press and release both toggle noMouse, so a full click leaves it unchanged, while holding the
   * button suspends drawing.
   */
  public void mouseReleased() {
    if (noMouse) {
      noMouse = false;
    } else if (!noMouse) {
      noMouse = true;
    }
  }

  public void mousePressed() {
    if (!noMouse) {
      noMouse = true;
    } else {
      noMouse = false;
    }
  }

  public void timer() {  
    if (millis() >= dep + delai) { 
      stop = true;
      dep = millis(); 

      // For example, from 5000 the new delay falls between 5000 and 10000.
      delai = random(delai, delai*2);
      if (delai>15000) {
        delai = 5000;
      }
    } 
  }

  public void timer2() {
    if (millis() >= dep + delai) { 
      stop = false;
      dep = millis(); 
    
      if(SW > 50){
        SW -= 10;
      }
    } 
  }

  public static void main(String[] args) {
    PApplet.main(new String[] {"--present", "--bgcolor=#666666", "--stop-color=#cccccc", "hypnose"});
  }
}
