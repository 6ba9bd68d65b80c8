package biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo;

import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.applogic.AppLogic;
import biz.lornedex.vyuka.tsi.tsi2010.tsimybatisdemo.ui.CommandDispatcher;

/**
 * Spousti demo: preda aplikacni logiku CommandDispatcheru a zahaji zpracovani vstupu uzivatele.
 */
public class Main {

	/**
	 * The dispatcher owns the input loop, and main ends when process() returns, e.g. after Q.
	 */
	public static void main(String[] args) {
		new CommandDispatcher(new AppLogic()).process();
	}
}
