// Stand-in for an economy plugin behind Vault: a balance per player, kept in memory.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInEconomy extends JavaPlugin implements Economy {

	private final Map<String, Double> balances = new HashMap<>();

	private static String key(OfflinePlayer player) {
		return ((Player) player).getName();
	}

	@Override
	public synchronized double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(key(player), 0.0);
	}

	synchronized void setBalance(OfflinePlayer player, double amount) {
		balances.put(key(player), amount);
	}

	@Override
	public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		if (amount < 0) return new EconomyResponse(0, getBalance(player), ResponseType.FAILURE, "Cannot deposit negative funds");
		setBalance(player, getBalance(player) + amount);
		return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
	}

	@Override
	public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (amount < 0 || getBalance(player) < amount) return new EconomyResponse(0, getBalance(player), ResponseType.FAILURE, "Insufficient funds");
		setBalance(player, getBalance(player) - amount);
		return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
	}
}
