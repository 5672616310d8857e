/*
 * Drives the plug-in end to end: each test builds a fresh Server over a temporary folder, feeds it
 * console lines and compares the printed "[NAME] message" lines with exact text. run clears the
 * shared output buffer first, so each assertion sees only the lines it caused. Config changes are
 * written to the saved config.yml and applied with /ncu reload, and they stay in that file for the
 * rest of the test.
 */
package com.fenbedex.nebulouschatutils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenbedex.nebulouschatutils.Commands.MuteChat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in through the stand-in server, as the README's start does, and types console lines.
 */
class MainTest {

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // isChatMuted is static, so it outlives each Server; a test that left chat muted would
        // otherwise block chat in the next test.
        MuteChat.isChatMuted = false;
        // Building the Server enables the plug-in at once, which saves config.yml under
        // dir/plugins/NebulousChatUtils and binds the commands.
        server = new Server(dir, new PrintStream(out, true, UTF_8));
    }

    /** Runs the lines and returns what was printed, with colour codes written back as '&'. */
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        // Example: a printed "§bNebulous" comes back as "&bNebulous", which matches how the config
        // spells it.
        return out.toString(UTF_8).replace('\u00a7', '&');
    }

    /** Replaces each text with the next in the saved config, then runs /ncu reload. */
    private String editConfigAndReload(String... replacements) throws Exception {
        Path config = dir.toPath().resolve("plugins/NebulousChatUtils/config.yml");
        String text = Files.readString(config);
        // Arguments are old,new pairs, so an odd count reads past the array's end; text that is
        // not found leaves the file unchanged and does not fail.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Files.writeString(config, text);
        return run("ncu reload");
    }

    @Test
    void startSavesTheConfigAndGuardsCommandsByPermission() throws Exception {
        assertTrue(new File(dir, "plugins/NebulousChatUtils/config.yml").exists());
        // Alex joins with no permissions, and the expected line is the refusal PluginCommand
        // prints for the label ncu.
        assertEquals("[Alex] You do not have permission to use /ncu.\n", run("join Alex", "chat Alex /ncu"));
    }

    @Test
    void ncuShowsVersionHelpAndUnknownSubcommand() throws Exception {
        assertEquals("[Console] &bNebulous&9ChatUtils &8- &7version 1.0\n&9For help, type &b/ncu help\n", run("ncu"));
        assertTrue(run("ncu help").contains("&b/ncu reload: &7Reloads the plugin"));
        assertTrue(run("ncu what").contains("Unknown subcommand. Type &9/ncu help"));
    }

    @Test
    void reloadAppliesTheEditedConfigAndKeepsOneListener() throws Exception {
        // Alex mentions himself: the notice and the sound come before the chat line because the
        // listener runs before the Server prints to recipients.
        String mention = "[Alex] &eAlex&7 mentioned you in chat!\n[Alex] sound BLOCK_ANVIL_LAND\n[Alex] <Alex> hi alex\n";
        assertEquals(mention, run("join Alex nebulouschatutils.notify.mention", "chat Alex hi alex"));
        // Changes both the reload reply and the mutechat switch, so the reload that reads the file
        // must already answer with the new text.
        String reply = editConfigAndReload("The plugin has been reloaded.", "Done!", "mutechat:\n    enabled: true", "mutechat:\n    enabled: false");
        assertEquals("[Console] &bN&9CU&8» &7Done!\n", reply);
        assertEquals("[Console] &cThis module has been disabled in the config\n", run("mutechat"));
        // Exactly one notice after the reload shows that the chat listener is not registered
        // twice.
        assertEquals(mention, run("chat Alex hi alex"));
    }

    @Test
    void announceReachesTheRightPlayersWithTheirOwnNames() throws Exception {
        run("join Alex", "join Mod nebulouschatutils.staffchat.use");
        // Each recipient gets %player_name% resolved with their own name, so one command prints
        // "hi Alex" to Alex and "hi Mod" to Mod.
        assertEquals("[Alex] &bNebulous&8» &7hi Alex \n[Mod] &bNebulous&8» &7hi Mod \n", run("announce announcement hi %player_name%"));
        assertEquals("[Mod] \n&c&lStaff Announcement&4&l> &ehi Mod \n&7 \n", run("announce staff hi %player_name%"));
        assertTrue(run("announce alert hi").contains("[Alex] \n&7[&4!&7] &4Alert &7[&4!&7] &chi \n&7 \n[Alex] sound ENTITY_LIGHTNING_BOLT_THUNDER\n"));
        assertTrue(run("announce broadcast hi").contains(
            "[Alex] &9&lBroadcast&7&l> &bhi \n[Alex] sound BLOCK_NOTE_BLOCK_BELL\n[Alex] sound BLOCK_NOTE_BLOCK_SNARE\n"));
        assertTrue(run("announce alert").contains("&cCorrect usage: &7/announce <type> <announcement>"));
    }

    @Test
    void announceCompletesTheTypeSorted() throws Exception {
        // Only types that start with "a" are offered, in alphabetical order; the Server prints the
        // returned list through its toString.
        assertEquals("[alert, announcement]\n", run("join Alex", "tab Alex /announce a"));
    }

    @Test
    void clearChatClearsTargetsButNotBypassHolders() throws Exception {
        run("join Alex", "join Mod nebulouschatutils.notify.clearchat", "join Boss nebulouschatutils.bypass.clearchat");
        // Each of the 100 clearing messages is a single newline, printed as "[Alex] " followed by
        // a blank line; the notice that names Console and the reason comes after them.
        assertEquals("[Alex] \n\n".repeat(100) + "[Alex] &aYour chat has been cleared by &2Console&a for reason:&e spam links&a.\n"
            + "[Mod] &4Console&c has cleared &4Alex&c's chat.\n", run("clearchat Alex spam links"));
        assertTrue(run("clearchat Alex -a").contains("[Alex] &aYour chat has been cleared.\n"));
        // Boss holds the clearchat bypass, so nothing at all is printed, not even a reply to the
        // console.
        assertEquals("", run("clearchat Boss"));
        String global = run("clearchat global");
        assertTrue(global.contains("[Alex] &aYour chat has been cleared by &2Console&a.\n"));
        assertTrue(global.endsWith("[Mod] &cChat has been cleared globally by &4Console&c.\n"));
        assertTrue(!global.contains("[Boss]"));
        assertEquals("[Console] &4Error:&c Could not find player &7Nobody&c.\n", run("clearchat Nobody"));

        editConfigAndReload("allow-global: true", "allow-global: false");
        assertEquals("[Console] &cGlobal chat cleaning has been disabled in the config.\n", run("clearchat global"));
        editConfigAndReload("clearchat:\n    enabled: true", "clearchat:\n    enabled: false");
        assertEquals("[Console] &cThis module has been disabled in the config\n", run("clearchat Alex"));
    }

    @Test
    void muteChatTogglesAndBlocksChatWithoutBypass() throws Exception {
        run("join Alex", "join Mod nebulouschatutils.bypass.mutechat nebulouschatutils.notify.mutechat");
        assertTrue(run("mutechat").contains("[Alex] &bN&9CU&8» &7The global chat has been &cmuted &7by &bConsole&7.\n"));
        // Muted chat is cancelled, so only the sender gets the warning and no "<Alex>" line goes
        // out.
        assertEquals("[Alex] &cThe chat is currently muted, so you cannot send any messages in chat.\n", run("chat Alex hello"));
        assertEquals("[Alex] <Mod> hello\n[Mod] <Mod> hello\n", run("chat Mod hello"));
        // With -s the unmute is silent: only notify holders hear of it, and it is marked as
        // silent.
        assertEquals("[Mod] &bN&9CU&8» &7The global chat has been &aunmuted &7by &bConsole&7. &4&l(&c&lSilent&4&l)\n", run("mutechat -s"));
        assertEquals("[Alex] <Alex> hello\n[Mod] <Alex> hello\n", run("chat Alex hello"));
        assertTrue(run("mutechat -a").contains("[Alex] &bN&9CU&8» &7The global chat has been &cmuted&7.\n"));
    }

    @Test
    void staffChatCommandReachesStaffOnly() throws Exception {
        run("join Mod nebulouschatutils.staffchat.use", "join Bob");
        assertEquals("[Mod] &c[Staff] &bMod&8: &7hi there \n", run("chat Mod /staffchat hi there"));
        assertEquals("[Console] &cA console cannot use the staffchat.\n", run("staffchat hi"));
        assertTrue(run("chat Mod /staffchat").contains("&cCorrect usage: &7/staffchat <message>"));
        editConfigAndReload("staffchat:\n    enabled: true", "staffchat:\n    enabled: false");
        assertEquals("[Mod] &cThis module has been disabled in the config\n", run("chat Mod /staffchat hi"));
    }

    @Test
    void prefixedChatGoesToStaffChatOnlyFromStaff() throws Exception {
        run("join Mod nebulouschatutils.staffchat.use", "join Bob");
        // From a staffchat.use holder, a leading # sends the rest of the line to staff chat, and
        // no ordinary chat line is sent.
        assertEquals("[Mod] &c[Staff] &bMod&8: &7hello\n", run("chat Mod #hello"));
        assertEquals("[Mod] <Bob> #hi\n[Bob] <Bob> #hi\n", run("chat Bob #hi"));
    }

    @Test
    void mentionPingsOnlyNotifyHolders() throws Exception {
        run("join Alex nebulouschatutils.notify.mention", "join Bob");
        // Mention matching ignores case, since "ALEX" pings Alex; Bob is named too ("bob") but
        // lacks the notify permission, so he gets no ping.
        assertEquals("[Alex] &eBob&7 mentioned you in chat!\n[Alex] sound BLOCK_ANVIL_LAND\n[Alex] <Bob> hi ALEX and bob\n[Bob] <Bob> hi ALEX and bob\n",
            run("chat Bob hi ALEX and bob"));
    }
}
