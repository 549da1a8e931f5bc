/*
 * Drives the whole plugin through Server: each test starts a new server on an empty temporary
 * folder, sends it console lines such as join, cmd, tick and quit, and checks the printed text and
 * the YAML files the plugin keeps under plugins/LoginAcess. rodar returns only what its own lines
 * printed, so an assertion never sees earlier steps. The helpers build a common cast: Ana becomes
 * an Amigo by hand, then op with password abc, and she adds the other nicks through the commands
 * being tested.
 */
package mc.elderbr.loginacess;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoginAcessTest {

	/**
	 * A new empty folder per test; pluginNovoEntregaOsItensDoSeguidor points it at a subfolder,
	 * and arquivo follows.
	 */
	@TempDir
	File pasta;
	private final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void iniciar() throws Exception {
		// Constructing the server also makes it the one Bukkit's static calls use; reload loads
		// the plugin from the class path, as the temporary plugins folder has no jar.
		server = new Server(pasta, new PrintStream(saida, true, UTF_8));
		server.reload();
	}

	/**
	 * E.g. rodar("quit Ana", "join Ana rua") returns the output of those two lines and nothing
	 * printed before them.
	 */
	private String rodar(String... linhas) {
		saida.reset();
		for (String linha : linhas) {
			server.run(linha);
		}
		return saida.toString(UTF_8);
	}

	private Path arquivo(String nome) {
		return pasta.toPath().resolve("plugins/LoginAcess/" + nome);
	}

	private String yml(String nome) throws IOException {
		return Files.readString(arquivo(nome));
	}

	/**
	 * Plain text replace on the file: when de does not occur, the file is written back unchanged
	 * and no error shows.
	 */
	private void editar(String nome, String de, String para) throws IOException {
		Files.writeString(arquivo(nome), yml(nome).replace(de, para));
	}

	// Ana, an Amigo with no password, joins from "casa": the first Amigo comes from the waiting list by hand.
	private String anaSemSenha() throws IOException {
		rodar("join Ana casa");
		Files.move(arquivo("espera.yml"), arquivo("amigo.yml"), StandardCopyOption.REPLACE_EXISTING);
		return rodar("join Ana casa");
	}

	// Ana, a registered Amigo and op, online from "casa".
	private void ana() throws IOException {
		anaSemSenha();
		rodar("op Ana", "cmd Ana registrar abc abc");
	}

	// NICK tries to join, Ana adds him with the command given, then he joins.
	private void adicionar(String comando, String nick) {
		// The first join puts nick on the waiting list, which the add commands require.
		rodar("join " + nick + " casa", "cmd Ana " + comando + " " + nick, "join " + nick + " casa");
	}

	@Test
	void inicioEscreveConfigEGuardaAEditada() throws Exception {
		assertTrue(saida.toString(UTF_8).contains("***      LoginAcess     ***"));
		assertTrue(yml("config.yml").contains("tempo: 20"));
		// Leaves a single custom key: after reload, defaults such as tempo: 20 are written back
		// and the custom refusal text is used with <player> replaced by the nick.
		Files.writeString(arquivo("config.yml"), "fora da lista: Fora <player>\n");
		rodar("reload");
		assertTrue(yml("config.yml").contains("tempo: 20"));
		assertTrue(rodar("join Zoe casa").contains("Zoe refused: Fora Zoe"));
	}

	@Test
	void portariaPoeNaEsperaQuemNaoEstaEmNenhumaLista() throws Exception {
		assertTrue(rodar("join Zoe casa").contains("Zoe refused: Olá Zoe, você não está na lista!"));
		assertTrue(yml("espera.yml").contains("Zoe:\n  name: Zoe\n  uuid: "));
		assertTrue(anaSemSenha().contains("* Olha quem chegou para jogar Ana"));
	}

	@Test
	void amigoDeOutroHostEExpulsoSemLogin() throws Exception {
		ana();
		// Ana returns from rua rather than her stored host casa, and Leo, who is on no list, is
		// refused meanwhile; 399 ticks bring only the login prompt.
		String outroHost = rodar("quit Ana", "join Ana rua", "join Leo rua", "tick 399");
		assertTrue(outroHost.contains("[Ana] Faça o login"));
		assertFalse(outroHost.contains("kicked"));
		// The kick comes on tick 400 exactly.
		assertTrue(rodar("tick 1").contains("Ana kicked: Tem algo errado com sua conta faça o login!"));

		// Logging in from rua stops the kick and stores rua as her host.
		rodar("join Ana rua", "cmd Ana login abc");
		assertFalse(rodar("tick 400").contains("kicked"));
		assertTrue(yml("amigo.yml").contains("host: rua"));
	}

	@Test
	void amigoSemSenhaOuDeOutroHostFicaParado() throws Exception {
		anaSemSenha();
		String semSenha = rodar("move Ana 1 64 0");
		assertTrue(semSenha.contains("[Ana] Digite /registrar <senha> <senha>!"));
		// The move is refused: she is still at the join point 0 64 0.
		assertTrue(semSenha.contains("Ana at world 0.0 64.0 0.0"));
		assertTrue(rodar("cmd Ana registrar abc abc", "move Ana 1 64 0").contains("Ana at world 1.0 64.0 0.0"));
		assertTrue(rodar("quit Ana", "join Ana rua", "move Ana 2 64 0").contains("Ana at world 0.0 64.0 0.0"));
	}

	@Test
	void registrarELoginConferemASenha() throws Exception {
		anaSemSenha();
		assertTrue(rodar("cmd Ana registrar abc abd").contains("[Ana] A senha não confere!"));
		assertFalse(yml("amigo.yml").contains("pw:"));
		rodar("cmd Ana registrar abc abc");
		assertTrue(yml("amigo.yml").contains("host: casa\n  pw: "));
		// pw is stored after host and not as plain text.
		assertFalse(yml("amigo.yml").contains("pw: abc"));
		assertTrue(rodar("cmd Ana registrar xyz xyz").contains("[Ana] Você já tem uma senha definida, faça o login!"));
		assertTrue(rodar("cmd Ana login xyz").contains("[Ana] A senha não confere!"));

		rodar("op Ana");
		adicionar("addSeguidor", "Rui");
		assertTrue(rodar("cmd Rui registrar abc abc").contains("[Rui] Você não pode usar esse comando!"));
	}

	@Test
	void addAmigoERemoverAmigo() throws Exception {
		ana();
		adicionar("addAmigo", "Zoe");
		assertTrue(yml("amigo.yml").contains("Zoe:"));
		assertFalse(yml("espera.yml").contains("Zoe:"));
		rodar("join Rui casa");
		// Zoe, an Amigo outside the stream list, cannot add; Ana, an op, can.
		assertTrue(rodar("cmd Zoe addAmigo Rui").contains("[Zoe] Apenas os streams podem adicionar amigos!"));
		assertTrue(rodar("cmd Ana addAmigo Leo").contains("[Ana] O jogador Leo não está na lista de espera!"));
		assertTrue(rodar("cmd Zoe removerAmigo Ana").contains("[Zoe] Apenas os operadores podem remover amigos!"));

		// Removal kicks the player with a message naming who removed them, and deletes the entry.
		assertTrue(rodar("cmd Ana removerAmigo Zoe").contains("Zoe kicked: Você foi removido por Ana"));
		assertFalse(yml("amigo.yml").contains("Zoe:"));
	}

	@Test
	void addSeguidorERemoverSeguidor() throws Exception {
		ana();
		adicionar("addSeguidor", "Rui");
		assertTrue(yml("seguidor.yml").contains("responsavel: Ana"));
		adicionar("addAmigo", "Zoe");
		rodar("join Leo casa");
		assertTrue(rodar("cmd Zoe addSeguidor Leo").contains("[Zoe] Apenas os moderadores podem adicionar seguidores!"));

		assertTrue(rodar("cmd Zoe removerSeguidor Rui").contains("[Zoe] Apenas os moderadores podem remover seguidores!"));
		assertTrue(rodar("cmd Ana removerSeguidor Rui").contains("Rui kicked: Rui obrigado por ajudar Ana!"));
		assertFalse(yml("seguidor.yml").contains("Rui:"));
	}

	@Test
	void addStreamERemoverStream() throws Exception {
		ana();
		adicionar("addAmigo", "Zoe");
		rodar("cmd Ana addStream Zoe");
		assertTrue(yml("config.yml").contains("stream:\n- Zoe"));
		assertTrue(rodar("cmd Ana addStream Zoe").contains("já esta adicionando na lista de Stream!"));
		assertTrue(rodar("cmd Zoe removerStream Zoe").contains("[Zoe] Você não tem permissão para usar esse comando!"));
		rodar("cmd Ana removerStream Zoe");
		assertTrue(yml("config.yml").contains("stream: []"));
	}

	@Test
	void limparEsperaSoParaAdm() throws Exception {
		ana();
		// Being op is not enough: Zoe's waiting entry survives until Ana is listed under adm.
		rodar("join Zoe casa", "cmd Ana limparEspera");
		assertTrue(yml("espera.yml").contains("Zoe:"));
		editar("config.yml", "adm: []", "adm: [Ana]");
		rodar("cmd Ana limparEspera");
		assertFalse(yml("espera.yml").contains("Zoe:"));
	}

	@Test
	void tabListaOsNomesDeCadaLista() throws Exception {
		ana();
		adicionar("addAmigo", "Zoe");
		adicionar("addSeguidor", "Rui");
		rodar("join Leo casa", "cmd Ana addStream Zoe");
		// The add commands offer waiting-list nicks; addStream offers online players who are not
		// streams, so neither Zoe, a stream, nor Leo, never let in, appears.
		assertTrue(rodar("tab Ana addAmigo").contains("tab [Leo]"));
		assertTrue(rodar("tab Ana addSeguidor L").contains("tab [Leo]"));
		assertTrue(rodar("tab Ana removerAmigo").contains("tab [Ana, Zoe]"));
		assertTrue(rodar("tab Ana removerSeguidor").contains("tab [Rui]"));
		assertTrue(rodar("tab Ana addStream").contains("tab [Ana, Rui]"));
		assertTrue(rodar("tab Ana removerStream").contains("tab [Zoe]"));
	}

	@Test
	void seguidorQueSaiDeixaOsItens() throws Exception {
		ana();
		adicionar("addSeguidor", "Rui");
		// Ana, Rui's responsavel, stands at 5 64 5, where his inventory and ender chest items are
		// dropped when he quits.
		rodar("move Ana 5 64 5", "tick 1");
		String sai = rodar("give Rui DIAMOND 3", "give Rui TNT 1 ender", "quit Rui", "teams");
		assertTrue(sai.contains("dropped DIAMOND x3 at world 5.0 64.0 5.0"));
		assertTrue(sai.contains("dropped TNT x1 at world 5.0 64.0 5.0"));
		assertTrue(sai.contains("* O nosso amigo Rui foi embora!"));
		assertTrue(sai.contains("team Seguidor prefix 'Seguidor ' suffix ' Ana' []"));
		assertFalse(yml("seguidor.yml").contains("Rui:"));

		adicionar("addSeguidor", "Leo");
		adicionar("addSeguidor", "Bia");
		// With Ana offline, Leo's items go into a double chest at his spot 0 64 0 and the block
		// east of it, inventory on the left and ender chest on the right.
		String bau = rodar("give Leo DIAMOND 3", "give Leo TNT 1 ender", "quit Ana", "quit Leo", "block 0 64 0", "block 1 64 0", "block 0 65 0");
		assertTrue(bau.contains("block CHEST LEFT [DIAMOND x3]"));
		assertTrue(bau.contains("block CHEST RIGHT [TNT x1]"));
		assertTrue(bau.contains("block CHEST SINGLE []"));

		// Bia stands with no air on any side: the south block becomes the second chest.
		for (int[] xz : new int[][] { { 11, 10 }, { 9, 10 }, { 10, 9 }, { 10, 11 } }) {
			server.getWorld("world").getBlockAt(xz[0], 64, xz[1]).setType(Material.DIRT);
		}
		String fechada = rodar("give Bia DIAMOND 2", "move Bia 10 64 10", "quit Bia", "block 10 64 10", "block 10 64 11");
		assertTrue(fechada.contains("block CHEST LEFT [DIAMOND x2]"));
		assertTrue(fechada.contains("block CHEST RIGHT []"));
	}

	@Test
	void itensProibidosParaSeguidorSoComNoItem() throws Exception {
		ana();
		adicionar("addSeguidor", "Rui");
		// With noItem off, clicking slot 0 moves the TNT to the cursor.
		assertTrue(rodar("give Rui TNT 1", "give Rui TNT 1 cursor", "open Rui", "click Rui 0").contains("cursor TNT x1"));
		editar("config.yml", "noItem: false\nnoItemList: []", "noItem: true\nnoItemList: [TNT]");
		// Reload kicks Rui and deletes his Seguidor entry, as reloadExpulsaQuemNaoEAmigo checks,
		// so he has to be added again.
		rodar("reload");
		adicionar("addSeguidor", "Rui");
		String proibido = rodar("give Rui TNT 1", "give Rui TNT 1 cursor", "open Rui", "click Rui 0");
		assertTrue(proibido.contains("open cancelled"));
		assertTrue(proibido.contains("click cancelled"));
		assertTrue(proibido.contains("[Rui] Hum, você não pode pegar esse item!"));
	}

	@Test
	void timesComStreamAdicionadoSemReload() throws Exception {
		ana();
		editar("config.yml", "adm: []", "adm: [Ana]");
		adicionar("addAmigo", "Zoe");
		adicionar("addSeguidor", "Rui");
		// There is no reload between addStream and the check: 40 ticks are enough for Zoe to
		// appear in the Stream team.
		String times = rodar("cmd Ana addStream Zoe", "tick 40", "teams");
		assertTrue(times.contains("team Adm prefix 'Adm ' suffix '' [Ana]"));
		assertTrue(times.contains("team Seguidor prefix 'Seguidor ' suffix ' Ana' [Rui]"));
		assertTrue(times.contains("team Stream prefix 'Stream ' suffix '' [Zoe]"));
	}

	@Test
	void reloadExpulsaQuemNaoEAmigo() throws Exception {
		ana();
		adicionar("addSeguidor", "Rui");
		// Rui, a Seguidor, is kicked with the maintenance message and loses his entry; Ana, an
		// Amigo, stays.
		String reload = rodar("reload");
		assertTrue(reload.contains("Rui kicked: Estamos fazendo uma manutenção, peça para ser adicionado novamente!!!"));
		assertFalse(reload.contains("Ana kicked"));
		assertFalse(yml("seguidor.yml").contains("Rui:"));
	}

	@Test
	void pluginNovoEntregaOsItensDoSeguidor() throws Exception {
		// The new server is not reloaded yet, so Ana and Rui join with no plugin listening.
		pasta = new File(pasta, "novo");
		server = new Server(pasta, new PrintStream(saida, true, UTF_8));
		rodar("join Ana casa", "join Rui rua", "give Rui DIAMOND 3");
		Files.createDirectories(arquivo(""));
		// Written by hand before the plugin's first start: Ana with a plain-text pw and Rui as her
		// Seguidor.
		Files.writeString(arquivo("amigo.yml"), "Ana: {name: Ana, host: casa, pw: abc}\n");
		Files.writeString(arquivo("seguidor.yml"), "Rui: {name: Rui, host: rua, responsavel: Ana}\n");
		saida.reset();
		server.reload();
		// Enabling the plugin drops Rui's diamonds at 0 64 0 and kicks him.
		assertTrue(saida.toString(UTF_8).contains("dropped DIAMOND x3 at world 0.0 64.0 0.0"));
		assertTrue(saida.toString(UTF_8).contains("Rui kicked: Estamos fazendo uma manutenção"));
	}
}
