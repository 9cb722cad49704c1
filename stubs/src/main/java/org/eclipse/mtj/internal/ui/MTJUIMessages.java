package org.eclipse.mtj.internal.ui;

/**
 * Stand-in for MTJ's UI messages: the one this project uses.
 */
public class MTJUIMessages {

    public static String JadHeaderInvalidChars = "Invalid JAD header \"{0}\": use letters, digits, '-' and '_'"; //$NON-NLS-1$
}
