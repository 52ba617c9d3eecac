/*
 * Stands in for the device: runs the game's MainActivity under Robolectric as a phone would, on a
 * 360x640 screen, and plays the commands of a file (or named pipe) given as -Dcommands=FILE. It is
 * not run by the test command; start it with: mvn -q -Phost test -Dcommands=FILE
 *
 *   tap X Y              a finger down and up at screen pixel (X, Y)
 *   swipe X1 Y1 X2 Y2    a quick drag, fast enough to be a fling
 *   wait MS              MS milliseconds of device time pass
 *   shot FILE            the last whole frame posted to the screen, as a PNG
 *   back                 the back key
 *   start                opens the app again after back
 *
 * It prints each sound and music track started, each toast and the wallpaper set.
 */
package com.daltetia.host;

import com.daltetia.Device;
import com.daltetia.DeviceShadows;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Robolectric runs this class as a JUnit test; the qualifiers set the 360x640 mdpi screen, and the
 * listed shadows take the place of the screen, sounds, music and wallpaper so that their effects
 * can be printed or saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {DeviceShadows.Screen.class,
		DeviceShadows.Sounds.class, DeviceShadows.Music.class, DeviceShadows.Wallpaper.class})
public class HostRunner {

	@Test
	public void run() throws Exception {
		// Set before the device starts, so output from the shadows is included from the first
		// scene on.
		DeviceShadows.echo = true;
		Device device = new Device().start();
		// If the commands property is unset, no reader can be made and run ends with an exception
		// before any command is played.
		BufferedReader commands = new BufferedReader(new FileReader(System.getProperty("commands")));
		// Reading continues until the end of the stream, so with a named pipe the run keeps
		// waiting for lines until the writer closes it.
		for (String line; (line = commands.readLine()) != null;) {
			// Trimming first stops leading spaces from giving an empty first word; a blank line
			// still gives one empty word, which falls to the default case.
			String[] words = line.trim().split("\\s+");
			// A known command with too few words throws when its missing word is read, which ends
			// the run.
			switch (words[0]) {
				case "tap":
					device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
					break;
				case "swipe":
					device.swipe(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
							Float.parseFloat(words[3]), Float.parseFloat(words[4]));
					break;
				case "wait":
					device.waitMs(Long.parseLong(words[1]));
					break;
				case "shot":
					// Writes the frame the screen shadow last kept, not a freshly rendered one.
					DeviceShadows.Screen.HOLDER.save(words[1]);
					System.out.println("shot " + words[1]);
					break;
				case "back":
					device.back();
					System.out.println("back");
					break;
				case "start":
					device.start();
					System.out.println("start");
					break;
				default:
					// Blank lines and lines starting with # pass silently as comments; any other
					// word is reported and skipped, and the run goes on.
					if (!words[0].isEmpty() && !words[0].startsWith("#")) {
						System.out.println("unknown command: " + line);
					}
			}
		}
		device.close();
	}
}
